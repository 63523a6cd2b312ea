/*
 * Reads frames from a shared queue on the caller's thread and reorders them into a pending deque;
 * a single-thread worker, started in the constructor, drains that deque and sends each frame
 * either as a binary stream package or as a Base64 frame over the websocket. When processing is
 * on, scanning frames and timely detection frames jump to the front. Once the last frame is
 * requested, the worker reports saving progress to the service and stops itself after the final
 * send. The unsentFrames counter links both sides, letting setLastFrameRequested send an end
 * marker at once when nothing is outstanding.
 */
package eu.wellevex.sdklite.video.control;

import disposable.DisposableBag;

import android.util.Base64;

import eu.wellevex.sdklite.video.contract.control.FrameType;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.VideoFrame;
import eu.wellevex.sdklite.video.domain.model.StreamPackage;
import eu.wellevex.sdklite.video.domain.model.StreamPackageType;
import eu.wellevex.sdklite.video.domain.streaming.IPipeStreaming;
import eu.wellevex.sdklite.video.network.WebSocketClient;
import eu.wellevex.sdklite.video.service.VideoIDBaseService;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

public class Consumer implements Runnable {
    private static final int QUALITY_MIN = 80;
    private static final int QUALITY_MAX = 90;
    /**
     * Compared with the pending deque size in getQuality; exactly this many pending frames leaves
     * quality unchanged.
     */
    private static final int QUALITY_THRESHOLD = 7;     // frames (pending)
    private static final int QUALITY_INCREASE = 2;      // points
    private static final int QUALITY_REDUCTION = 5;     // point
    /**
     * A plain frame is promoted to a detection frame only if more than this many milliseconds
     * passed since the last promotion.
     */
    private static final int DETECTION_TIME = 300;      // milliseconds

    private final WebSocketClient wsClient;
    private final BlockingQueue<Frame> queue;
    private final IPipeStreaming pipeStreaming;
    private Future<?> consumerFuture = null;
    private int savedFrames = 0;
    private int totalPendingFrames = 0;
    private boolean consumerSavingNotified = false;
    /**
     * Starts at the minimum and moves in steps within QUALITY_MIN..QUALITY_MAX on each getQuality
     * call.
     */
    private int adhocQuality = QUALITY_MIN;
    private long lastDetectionFrame = 0;
    private final BlockingDeque<Frame> pendingFrames = new LinkedBlockingDeque<>();
    /**
     * One worker thread keeps sends in deque order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean processing = false;
    private volatile boolean lastFrameRequested = false;
    /**
     * Raised when a frame enters the pending deque and lowered after it is sent, so zero means
     * nothing is waiting or in flight.
     */
    private final AtomicInteger unsentFrames = new AtomicInteger();
    private final VideoIDBaseService service;
    private final boolean isSendBinary;
    /**
     * Kept so the end marker frame in setLastFrameRequested can repeat the last image sent.
     */
    private String lastImage = "";
    private DisposableBag disposable = new DisposableBag();

    public Consumer(WebSocketClient wsClient, BlockingQueue<Frame> queue, VideoIDBaseService service,
                    IPipeStreaming pipeStreaming, boolean isSendBinary) {
        this.wsClient = wsClient;
        this.queue = queue;
        this.service = service;
        this.isSendBinary = isSendBinary;
        this.pipeStreaming = pipeStreaming;
        // The worker starts draining at once, concurrently with run() filling the deque.
        consumerFuture = executor.submit(this::consumerTask);
    }

    private void consumerTask() {
        try {
            while (!Thread.interrupted()) {
                Frame frame = pendingFrames.take();
                if (frame == null) {
                    break;
                }
                int size = pendingFrames.size();

                // Progress is reported only after the last frame was requested and a backlog
                // remains; the total is captured once. Example: 4 pending after a take gives 0,
                // then 25, 50, 75 on the next takes, and 100 when the size reaches 0.
                if (size != 0 && lastFrameRequested) {
                    if (!consumerSavingNotified) {
                        totalPendingFrames = size;
                        consumerSavingNotified = true;
                    }
                    int percentage = (int) ((float) savedFrames++ / (float) totalPendingFrames * 100);
                    service.consumerSaving(percentage);
                }

                boolean isLastFrame;
                // Shares the object lock with setLastFrameRequested, so the flag change, the
                // unsentFrames check and this send cannot interleave.
                synchronized (this) {
                    isLastFrame = pendingFrames.isEmpty() && lastFrameRequested;

                    if (isSendBinary) {
                        disposable.add(pipeStreaming.send(new StreamPackage(frame.getData(),
                                StreamPackageType.IMAGE, false)));
                    } else {
                        lastImage = Base64.encodeToString(frame.getData(), Base64.DEFAULT);
                        wsClient.blockingSend("/videoId.frame",
                                new VideoFrame(frame.getIndex(), lastImage, frame.getFrameType(), isLastFrame));
                    }
                    unsentFrames.decrementAndGet();
                }

                if (size == 0 && consumerSavingNotified) {
                    service.consumerSaving(100);
                }
                // After the final frame is sent the worker cancels its own future and shuts the
                // executor down.
                if (isLastFrame && executor != null) {
                    consumerFuture.cancel(true);
                    executor.shutdown();
                }
            }
        } catch (InterruptedException e) {
            // Interrupted: stop consuming
        }
    }

    /**
     * Stops the worker thread and disposes any binary sends still held in the bag.
     */
    private void interrupt() {
        if (executor != null) {
            consumerFuture.cancel(true);
            executor.shutdown();
        }
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Only decides where the frame goes in the deque; sending happens on the worker. Example:
     * processing on and a plain frame arriving 400 ms after the last promotion becomes DETECTION
     * and goes to the front; if the head was already DETECTION it is demoted to NONE. With
     * processing off every frame is appended.
     */
    private void sendVideoFrame(Frame frame) {
        unsentFrames.incrementAndGet();
        Frame pendingFrame = pendingFrames.peek();
        boolean isDetection = pendingFrame != null && pendingFrame.getFrameType() == FrameType.DETECTION;
        boolean isOutTime = System.currentTimeMillis() - lastDetectionFrame > DETECTION_TIME;
        boolean isScan = processing && frame.getFrameType() == FrameType.SCANNING;
        boolean isNew = processing && (isDetection || isOutTime);

        if (isScan || isNew) {
            if (!isScan) {
                frame.setFrameType(FrameType.DETECTION);
            }
            if (isDetection) {
                //Only the newest frame keeps the detection type
                pendingFrame.setFrameType(FrameType.NONE);
            }
            lastDetectionFrame = System.currentTimeMillis();
            pendingFrames.addFirst(frame);
        } else {
            pendingFrames.addLast(frame);
        }
    }

    /**
     * Lowers quality when the backlog is large and raises it when small. Example: from 80 with 3
     * pending, five calls give 82, 84, 86, 88, 90; with 10 pending, 90 goes to 85 then 80, and 82
     * would drop to 77 and be clamped to 80.
     */
    public int getQuality() {
        if (pendingFrames.size() > QUALITY_THRESHOLD && adhocQuality != QUALITY_MIN) {
            adhocQuality -= QUALITY_REDUCTION;
            if (adhocQuality < QUALITY_MIN) {
                adhocQuality = QUALITY_MIN;
            }
        } else if (pendingFrames.size() < QUALITY_THRESHOLD && adhocQuality != QUALITY_MAX) {
            adhocQuality += QUALITY_INCREASE;
            if (adhocQuality > QUALITY_MAX) {
                adhocQuality = QUALITY_MAX;
            }
        }
        return adhocQuality;
    }

    @Override
    public void run() {
        try {
            // Producer loop; whether it ends normally or by interruption, the worker and pending
            // sends are torn down.
            while (!Thread.interrupted()) {
                Frame frame = queue.take();
                if (frame == null) {
                    break;
                }
                sendVideoFrame(frame);
            }
            interrupt();
        } catch (InterruptedException e) {
            interrupt();
        }
    }

    /**
     * If no frame is outstanding, the worker will never see a last frame, so an end marker is sent
     * here: an empty binary package flagged last, or a frame with index Integer.MAX_VALUE, the
     * last image, type NONE and the last flag set.
     */
    public synchronized void setLastFrameRequested(boolean lastFrameRequested) {
        this.lastFrameRequested = lastFrameRequested;
        if (unsentFrames.get() == 0) {
            if (isSendBinary) {
                disposable.add(pipeStreaming.send(new StreamPackage(new byte[]{},
                        StreamPackageType.IMAGE, true)));
            } else {
                wsClient.blockingSend("/videoId.frame",
                        new VideoFrame(Integer.MAX_VALUE, lastImage, FrameType.NONE, true));
            }
        }
    }

    /**
     * While false, sendVideoFrame appends every frame in arrival order.
     */
    public void setProcessing(boolean processing) {
        this.processing = processing;
    }
}
