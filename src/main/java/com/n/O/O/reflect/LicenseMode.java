package com.n.O.O.reflect;

/** What a licence request asks for: a licence (standard or released), a trial or a free early-access licence. */
public enum LicenseMode {
  STANDARD, TRIAL, EAP, RELEASED
}
