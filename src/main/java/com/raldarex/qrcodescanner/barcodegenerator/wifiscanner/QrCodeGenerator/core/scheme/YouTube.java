package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme;

/**
 * Video link, encoded as "youtub:" followed by the video id or link.
 */
public class YouTube extends Schema {

    private String videoId;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public String generateString() {
        return "youtub:" + videoId;
    }
}
