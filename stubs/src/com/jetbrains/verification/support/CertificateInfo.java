// Stand-in for the maker's verification library (outside code that cannot be had): what a verified certificate says.
package com.jetbrains.verification.support;

import java.security.cert.X509Certificate;
import java.util.Date;

public record CertificateInfo(String subject, String issuer, Date notAfter) {
  public static CertificateInfo fromCertificate(X509Certificate certificate) {
    return new CertificateInfo(certificate.getSubjectX500Principal().getName(), certificate.getIssuerX500Principal().getName(),
                               certificate.getNotAfter());
  }
}
