/*
 * Read-only certificate details: certificateType, certificateNum and two photo strings,
 * certificatePositivePhoto and certificateBackPhoto. Every field is a String, and the class offers
 * only getters.
 */
package com.ralrovo.smallpig.data;

public class CertificationId {
    private String certificateType;
    private String certificateNum;
    private String certificatePositivePhoto;
    private String certificateBackPhoto;

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public String getCertificatePositivePhoto() {
        return certificatePositivePhoto;
    }

    public String getCertificateBackPhoto() {
        return certificateBackPhoto;
    }
}
