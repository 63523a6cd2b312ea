/*
 * A Runnable whose run() passes the stored data string to the subclass's ack(). Lombok generates
 * the accessors, toString and equality over data.
 */
package eu.wellevex.sdklite.video.service;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public abstract class NotificationAcknowledge implements Runnable {

    private String data;

    public abstract void ack(final String data);

    @Override
    public void run() {
        ack(data);
    }
}
