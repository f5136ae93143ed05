package com.obreto.text;

import com.dalvarel.common.data.FieldValue;
import com.n.O.O.reflect.Account;

/** The texts of one licence entry of the licence list, read from the licence and the product it is for. */
public interface LicenseTextSource {
  String title(Account product);

  /** The text of the badge next to the title, or null for none. */
  String iconText(FieldValue license, long key);

  String labelText(short keyHigh, int keyMiddle, int keyLow, FieldValue license);

  String subtitle(long key, FieldValue license);

  String licenseId(long key, FieldValue license);

  String footer(FieldValue license);

  /** The details shown under the entry, as HTML, or null for none. */
  String detailsText(FieldValue license, Account product, long key);
}
