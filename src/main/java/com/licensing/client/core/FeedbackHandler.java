/*
 * Declares the licence client's user-facing callbacks for an account: reporting licence errors,
 * asking what to do about a missing licence, offering purchase or a licence choice, and supplying
 * status text, a purchase URL and the licence URLs.
 */
package com.licensing.client.core;

import com.dalvarel.client.core.LicenseException;
import com.dalvarel.common.data.FieldValue;
import com.n.O.O.reflect.Account;
import com.obreto.text.LicenseUrls;
import java.util.List;

/** How the licence client talks to the user: its licence errors, purchase and licence choices, and licence info. */
public interface FeedbackHandler {
  boolean isFreeAllowed();

  void showLicenseError(Account account);

  void showLicenseException(Account account, LicenseException e);

  List<String> getLicenseInfo(Account account, FieldValue licenseInfo);

  /**
   * Returns the user's choice, RequestFreeLicense or EnterPaidLicense; the two flags tell which
   * evaluations may be offered.
   */
  LicenseAction requestLicense(Account account, boolean evaluationAvailable, boolean freeEvaluationAvailable);

  boolean showPurchaseDialog(Account account, boolean evaluationAvailable, boolean freeEvaluationAvailable);

  void showLicenseChoice(Account account, boolean evaluationAvailable, boolean freeEvaluationAvailable);

  String getStatusMessage(Account account, boolean evaluationAvailable);

  String getPurchaseUrl(Account account, boolean evaluationAvailable);

  LicenseUrls getLicenseState();
}
