package com.n.O.O.reflect;

import java.util.Date;
import java.util.List;

/** The licences a licence server answered with, and the validity period of the answer. */
public record LicenseListSource(List<AgreementProvider> licenses, Date expires, Date established) {
}
