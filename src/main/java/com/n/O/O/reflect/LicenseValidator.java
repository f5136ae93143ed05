package com.n.O.O.reflect;

/**
 * Answers the questions asked about a licence key, one query object at a time (a Query, Lookup, Permission...).
 * The key format and the key that signs licences are not part of the plug-in, so nothing can be read from a key:
 * every question is answered with null, and no check that expects TRUE passes.
 */
public final class LicenseValidator {
  private final Object subject;

  public LicenseValidator(Object subject) {
    this.subject = subject;
  }

  public Object validate(Object query) {
    return null;
  }

  public Object lookup(Object query) {
    return validate(query);
  }

  public Object evaluate(Object query) {
    return validate(query);
  }
}
