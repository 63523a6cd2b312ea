/*
 * Callbacks through which the session drives its screen: start, agent connection, each phase's
 * start and end, detections, notifications, completion and errors. The phase-starting and
 * phase-finished callbacks carry a Runnable alongside the phase.
 */
package eu.wellevex.sdklite.video.service;

import eu.wellevex.sdklite.video.contract.control.Phase;
import eu.wellevex.sdklite.video.contract.dto.domain.Quad;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification;

/** What the session tells its screen. */
public interface VideoListener {
    void onStarting();

    void onStarted(Quad roi);

    void onAgentConnecting();

    void onAgentConnected();

    void onDetection(Phase phase, Quad detection);

    void onPhaseStarting(Phase phase, Runnable callback);

    void onPhaseStarted(Phase phase);

    void onPhaseFinished(Phase phase, Runnable callback);

    void onNotification(Notification notification);

    void onCompleted(String callbackResult);

    void onError(String errorCode, String errorMessage);
}
