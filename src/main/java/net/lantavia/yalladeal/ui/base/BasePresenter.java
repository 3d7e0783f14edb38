/*
 * Gives presenters a data repository and a helper that runs a request on the io scheduler and
 * delivers its result on the Android main thread.
 */
package net.lantavia.yalladeal.ui.base;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import net.lantavia.yalladeal.data.DataRepository;
import net.lantavia.yalladeal.data.Repository;

public class BasePresenter {
    protected Repository dataRepository = new DataRepository();

    protected CompositeDisposable mCompositeDisposable;

    private CompositeDisposable getmCompositeDisposable() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        return mCompositeDisposable;
    }

    /**
     * Nothing runs until the returned Single is subscribed. Each subscription starts a fresh inner
     * subscription to the source, adds it to the composite created on first use, and forwards
     * success or error to the caller.
     */
    protected <T> Single<T> getResponse(Single<T> observable) {
        return Single.create(emitter -> {
            getmCompositeDisposable().add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(emitter::onSuccess, emitter::onError));
        });
    }
}
