/*
 * Pairs a listener interface for Android Messages with a helper that takes a pooled Message and
 * sets its what code.
 */
package unnamed;

import android.os.Message;

public class MessageCallback {

    public interface MessageListener {
        void onMessage(Message message);
    }

    static Message obtainMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }
}
