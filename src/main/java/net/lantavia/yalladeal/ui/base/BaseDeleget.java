/*
 * Teardown call a presenter exposes so its screen can detach it.
 */
package net.lantavia.yalladeal.ui.base;

public interface BaseDeleget {
    void destroy();
}
