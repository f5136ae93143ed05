package com.lanberio.events;

/** The kind of licence that the product runs with, as the usage statistics report it. */
public enum LicenseType implements ResultType {
  None, Trial, Student, OpenSource, Pro
}
