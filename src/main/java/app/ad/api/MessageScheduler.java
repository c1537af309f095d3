package app.ad.api;

import android.os.Message;

/**
 * Queues ad messages, delays in milliseconds.
 */
public interface MessageScheduler {

    void sendMessage(Message message, long delay);

    void sendEmptyMessage(int message, long delay);
}
