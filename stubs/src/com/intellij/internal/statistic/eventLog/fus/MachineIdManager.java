// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the machine id of the host, read from /etc/machine-id and hashed with the salt.
package com.intellij.internal.statistic.eventLog.fus;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  public String getAnonymizedMachineId(String salt) {
    try {
      String id = Files.readString(Path.of("/etc/machine-id")).strip();
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      return HexFormat.of().formatHex(digest.digest((salt + id).getBytes(StandardCharsets.UTF_8)));
    }
    catch (IOException | NoSuchAlgorithmException e) {
      return null;
    }
  }
}
