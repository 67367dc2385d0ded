/*
 * Gives a dialog an RxLifecycle event stream. A BehaviorSubject receives CREATE, START and STOP
 * from the matching dialog callbacks, and bindUntilEvent builds transformers that end a stream
 * when the chosen event arrives.
 */
package com.melnovan.coreui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import io.reactivex.subjects.BehaviorSubject;

public class RxDialog extends Dialog {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();


    public RxDialog(Context context) {
        super(context);
    }

    /**
     * 返回LifecycleTransformer，用在 subscribe 之前
     *
     * @param event ActivityEvent对象
     * @return LifecycleTransformer
     */
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onStop() {
        // STOP is emitted before super.onStop, so bound streams end before the dialog finishes
        // stopping.
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }
}
