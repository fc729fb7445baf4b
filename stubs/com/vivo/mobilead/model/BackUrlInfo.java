// Stand-in for the vivo ad SDK (not the real SDK): where an ad's landing page leads back to.
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
