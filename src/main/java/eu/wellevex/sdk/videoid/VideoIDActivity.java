package eu.wellevex.sdk.videoid;

import android.os.Bundle;

import eu.wellevex.sdk.video.ui.VideoActivity;
import eu.wellevex.sdklite.video.contract.api.rest.VideoService;

/**
 * The video identification screen on WebRTC: the caller gives the environment, the language, the
 * biometric consent and the document type in the intent (the INTENT_* extras).
 */
public class VideoIDActivity extends VideoActivity {

    public static final String INTENT_DOCUMENT_TYPE = "eu.wellevex.sdk.videoid.INTENT_DOCUMENT_TYPE";

    @Override
    protected void onCreate(Bundle instanceState) {
        setIntentProperties();
        docucmentType = getIntent().getIntExtra(INTENT_DOCUMENT_TYPE, -1);
        videoService = VideoService.VIDEO_ID;
        super.onCreate(instanceState);
    }
}
