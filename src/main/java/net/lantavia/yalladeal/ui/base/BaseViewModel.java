/*
 * ViewModel version of BasePresenter: the same repository and main-thread request helper, plus
 * loading and errorMsg LiveData for views to observe.
 */
package net.lantavia.yalladeal.ui.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import net.lantavia.yalladeal.data.DataRepository;
import net.lantavia.yalladeal.data.Repository;

public class BaseViewModel extends ViewModel {
    /**
     * These start as false and null, so observers see a not-loading, no-error state before any
     * request.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public MutableLiveData<String> errorMsg = new MutableLiveData<>(null);

    protected Repository dataRepository = new DataRepository();

    protected CompositeDisposable mCompositeDisposable;

    private CompositeDisposable getmCompositeDisposable() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        return mCompositeDisposable;
    }

    /**
     * Deferred until subscribed. Each subscription runs the source on the io scheduler, records
     * its disposable in the composite created on first use, and forwards the outcome on the main
     * thread.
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
