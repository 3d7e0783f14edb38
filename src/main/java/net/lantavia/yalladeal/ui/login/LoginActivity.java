/*
 * Reads the two fields on each sign-in tap, rejects blanks locally, then runs the login request
 * off the main thread. On success the returned user id is saved through prefManger and the screen
 * closes. On failure a toast shows the error and the fields keep what was typed.
 */
package net.lantavia.yalladeal.ui.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.lantavia.yalladeal.R;
import net.lantavia.yalladeal.data.DataRepository;
import net.lantavia.yalladeal.data.ThrowableHandle;
import net.lantavia.yalladeal.ui.base.BaseActivity;

/**
 * Signs in by e-mail and password, saves the user id and returns to the screen that asked.
 */
public class LoginActivity extends BaseActivity {
    private EditText email;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        findViewById(R.id.sign_in).setOnClickListener(v -> login());
    }

    private void login() {
        String mail = email.getText().toString();
        String pass = password.getText().toString();
        // No request is sent when either field is empty; text made only of spaces still counts as
        // filled.
        if (mail.isEmpty() || pass.isEmpty()) {
            Toast.makeText(this, R.string.login_fill_fields, Toast.LENGTH_SHORT).show();
            return;
        }
        new DataRepository().login(mail, pass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginResponse -> {
                    // Saved before finish, so the screen returned to can read getUserID as signed
                    // in.
                    prefManger.setUserID(loginResponse.getUserId());
                    finish();
                }, throwable -> Toast.makeText(this, ThrowableHandle.getError(throwable), Toast.LENGTH_SHORT).show());
    }
}
