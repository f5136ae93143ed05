package com.ralmevio;

import com.dalvarel.client.core.AppServices;
import com.n.O.O.reflect.AgreementAwareContext;
import com.n.O.O.reflect.AgreementProvider;
import com.n.O.O.reflect.ClassTable;
import com.dalvarel.common.data.FieldValue;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.n.O.O.reflect.ObtainAgreementActions;
import com.jetbrains.O.n.nd;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementUpdater {
  private static final Logger LOG;
  @NotNull
  private final String productCode;
  @NotNull
  private final String agreementCode;
  private final long buildNumber;
  private final boolean eap;
  private static final String[] stringTable;
  private static final String[] stringCache;

  // Unpacks the encrypted string table; entries are decrypted lazily by decode().
  static {
    long key = 88877770999784L;
    String[] table = new String[22];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\b';
    int offset = -1;
    int seed = 90;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 50; break;
          case 1:
            mask = 45; break;
          case 2:
            mask = 125; break;
          case 3:
            mask = 73; break;
          case 4:
            mask = 74; break;
          case 5:
            mask = 29; break;
          default:
            mask = 60;
        }
        chars[index] = (char)(chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0006';
      offset = -1;
      seed = 82;
      lastPart = true;
    }
    stringTable = table;
    stringCache = new String[22];
    LOG = Logger.getInstance(decode(-2012765520, 2012748377, (int)key));
  }

  public AgreementUpdater(short keyHigh, int keyMid, @NotNull String productCode, int keyLow, @NotNull String agreementCode) {
    long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
    boolean flag = Flags.isSet();

    this.productCode = productCode;
    this.agreementCode = agreementCode;
    ApplicationInfoEx info = ApplicationInfoImpl.getShadowInstance();
    DateFormat format = new SimpleDateFormat(decode(-888873677, 888881326, (int)key), Locale.US);
    this.buildNumber = Long.parseLong(format.format(info.getMajorReleaseBuildDate().getTime()));
    this.eap = info.isEAP();
    if (!flag) {
      int i = AppServices.getLaunchCount();
      AppServices.setLaunchCount(++i);
    }
  }

  @NotNull
  private Version getAcceptedVersion() {
    Version accepted = EndUserAgreement.getAcceptedVersion(this.agreementCode);

    return accepted;
  }

  public void updateAgreement(long key) {
    long requestKey = key ^ 0x6a629d3847d4L;
    boolean flag = Flags.isSet();
    Version version = getAcceptedVersion();
    if (flag) {
      if (version.isUnknown()) {
        return;
      }
      LOG.info(decode(-1291697747, 1291706648, (int)key) + this.agreementCode + decode(-1291697746, -1291699610, (int)key));
    }

    try {
      String userToken = null;
      String anonymousToken = null;

      AppServices services = AppServices.getInstance();
      FieldValue current = services.getServices().getLicense();

      if (!flag || services instanceof AgreementAwareContext) {
        userToken = ((AgreementAwareContext)services).getAgreementData().getSettings().getId();
      }

      if (!flag || current instanceof AgreementProvider) {
        AgreementProvider licence = (AgreementProvider)current;
        if (flag) {
          if (userToken == null) {
            userToken = licence.getToken();
          }
          anonymousToken = licence.getFallbackToken();
        }
        else {
          anonymousToken = userToken;
        }
      }

      try {
        fetchAgreement(version, anonymousToken, userToken, requestKey);
      }
      catch (Throwable e) {
      }
    }
    catch (Throwable e) {
    }
  }

  private void fetchAgreement(@NotNull Version version, @Nullable String anonymousToken, @Nullable String userToken, long key) throws IOException, nd {
    try {
      long requestKey = key ^ 0x51b5101f4508L;
      boolean flag = Flags.isSet();

      String result = null;
      try {
        try {
          ObtainAgreementResponse response = ObtainAgreementActions.obtainAgreement(this.productCode, this.agreementCode, version.toString(), anonymousToken, userToken, null, this.buildNumber, this.eap);
          if (flag) {
            Object[] args = ClassTable.noArgs();
            Method method = ClassTable.getMethod(-6676919399398807851L, key);
            ResponseCode code;
            try {
              code = (ResponseCode)method.invoke(response, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (code == ResponseCode.OK) {
              args = ClassTable.noArgs();
              method = ClassTable.getMethod(-6677338239984885618L, key);
              String agreementNewContent;
              try {
                agreementNewContent = (String)method.invoke(response, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (agreementNewContent != null) {
                if (!agreementNewContent.isEmpty()) {
                  LOG.info(decode(775554683, 775563589, (int)key) + this.agreementCode + decode(775554684, -775563215, (int)key));
                  EndUserAgreement.updateContent(this.agreementCode, agreementNewContent);
                  return;
                }
              }

              LOG.info(decode(775554685, -775570084, (int)key) + this.agreementCode + decode(775554686, 775568556, (int)key));
              return;
            }
          }

          Object[] args = ClassTable.noArgs();
          Method method = ClassTable.getMethod(-6677375521793305324L, key);
          try {
            result = (String)method.invoke(response, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (IOException | nd e) {
          result = e.getMessage();
          throw e;
        }
      }
      catch (Throwable e) {
        if (result != null) {
          LOG.info(decode(775554673, 775574409, (int)key) + this.agreementCode + decode(775554674, -775559590, (int)key) + result);
        }
        throw e;
      }

      if (result != null) {
        LOG.info(decode(775554687, -775577731, (int)key) + this.agreementCode + decode(775554672, 775576271, (int)key) + result);
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Decrypts an entry of the string table and caches it.
  private static String decode(int id, int i, int msg) {
    int mixed = id ^ msg ^ 0xFFFFA553;
    int slot = 65535 & mixed;
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int fieldLength = chars[0] & 255;
      switch (fieldLength) {
        case 0:
          fieldLength = 88; break;
        case 1:
          fieldLength = 206; break;
        case 2:
          fieldLength = 241; break;
        case 3:
          fieldLength = 183; break;
        case 4:
          fieldLength = 71; break;
        case 5:
          fieldLength = 201; break;
        case 6:
          fieldLength = 34; break;
        case 7:
          fieldLength = 25; break;
        case 8:
          fieldLength = 221; break;
        case 9:
          fieldLength = 109; break;
        case 10:
          fieldLength = 199; break;
        case 11:
          fieldLength = 77; break;
        case 12:
          fieldLength = 157; break;
        case 13:
          fieldLength = 229; break;
        case 14:
          fieldLength = 96; break;
        case 15:
          fieldLength = 102; break;
        case 16:
          fieldLength = 210; break;
        case 17:
          fieldLength = 3; break;
        case 18:
          fieldLength = 62; break;
        case 19:
          fieldLength = 239; break;
        case 20:
          fieldLength = 14; break;
        case 21:
          fieldLength = 121; break;
        case 22:
          fieldLength = 235; break;
        case 23:
          fieldLength = 132; break;
        case 24:
          fieldLength = 85; break;
        case 25:
          fieldLength = 214; break;
        case 26:
          fieldLength = 8; break;
        case 27:
          fieldLength = 46; break;
        case 28:
          fieldLength = 223; break;
        case 29:
          fieldLength = 255; break;
        case 30:
          fieldLength = 190; break;
        case 31:
          fieldLength = 60; break;
        case 32:
          fieldLength = 151; break;
        case 33:
          fieldLength = 64; break;
        case 34:
          fieldLength = 59; break;
        case 35:
          fieldLength = 43; break;
        case 36:
          fieldLength = 193; break;
        case 37:
          fieldLength = 5; break;
        case 38:
          fieldLength = 253; break;
        case 39:
          fieldLength = 242; break;
        case 40:
          fieldLength = 7; break;
        case 41:
          fieldLength = 16; break;
        case 42:
          fieldLength = 139; break;
        case 43:
          fieldLength = 124; break;
        case 44:
          fieldLength = 70; break;
        case 45:
          fieldLength = 161; break;
        case 46:
          fieldLength = 84; break;
        case 47:
          fieldLength = 197; break;
        case 48:
          fieldLength = 83; break;
        case 49:
          fieldLength = 198; break;
        case 50:
          fieldLength = 218; break;
        case 51:
          fieldLength = 224; break;
        case 52:
          fieldLength = 169; break;
        case 53:
          fieldLength = 66; break;
        case 54:
          fieldLength = 67; break;
        case 55:
          fieldLength = 185; break;
        case 56:
          fieldLength = 75; break;
        case 57:
          fieldLength = 113; break;
        case 58:
          fieldLength = 79; break;
        case 59:
          fieldLength = 158; break;
        case 60:
          fieldLength = 99; break;
        case 61:
          fieldLength = 100; break;
        case 62:
          fieldLength = 247; break;
        case 63:
          fieldLength = 123; break;
        case 64:
          fieldLength = 112; break;
        case 65:
          fieldLength = 24; break;
        case 66:
          fieldLength = 45; break;
        case 67:
          fieldLength = 166; break;
        case 68:
          fieldLength = 243; break;
        case 69:
          fieldLength = 48; break;
        case 70:
          fieldLength = 145; break;
        case 71:
          fieldLength = 178; break;
        case 72:
          fieldLength = 180; break;
        case 73:
          fieldLength = 18; break;
        case 74:
          fieldLength = 131; break;
        case 75:
          fieldLength = 6; break;
        case 76:
          fieldLength = 93; break;
        case 77:
          fieldLength = 44; break;
        case 78:
          fieldLength = 148; break;
        case 79:
          fieldLength = 39; break;
        case 80:
          fieldLength = 130; break;
        case 81:
          fieldLength = 57; break;
        case 82:
          fieldLength = 164; break;
        case 83:
          fieldLength = 128; break;
        case 84:
          fieldLength = 35; break;
        case 85:
          fieldLength = 246; break;
        case 86:
          fieldLength = 73; break;
        case 87:
          fieldLength = 91; break;
        case 88:
          fieldLength = 87; break;
        case 89:
          fieldLength = 254; break;
        case 90:
          fieldLength = 195; break;
        case 91:
          fieldLength = 89; break;
        case 92:
          fieldLength = 117; break;
        case 93:
          fieldLength = 232; break;
        case 94:
          fieldLength = 182; break;
        case 95:
          fieldLength = 167; break;
        case 96:
          fieldLength = 152; break;
        case 97:
          fieldLength = 108; break;
        case 98:
          fieldLength = 208; break;
        case 99:
          fieldLength = 122; break;
        case 100:
          fieldLength = 10; break;
        case 101:
          fieldLength = 95; break;
        case 102:
          fieldLength = 29; break;
        case 103:
          fieldLength = 23; break;
        case 104:
          fieldLength = 147; break;
        case 105:
          fieldLength = 111; break;
        case 106:
          fieldLength = 32; break;
        case 107:
          fieldLength = 163; break;
        case 108:
          fieldLength = 155; break;
        case 109:
          fieldLength = 120; break;
        case 110:
          fieldLength = 225; break;
        case 111:
          fieldLength = 150; break;
        case 112:
          fieldLength = 27; break;
        case 113:
          fieldLength = 196; break;
        case 114:
          fieldLength = 82; break;
        case 115:
          fieldLength = 26; break;
        case 116:
          fieldLength = 165; break;
        case 117:
          fieldLength = 61; break;
        case 118:
          fieldLength = 4; break;
        case 119:
          fieldLength = 179; break;
        case 120:
          fieldLength = 116; break;
        case 121:
          fieldLength = 51; break;
        case 122:
          fieldLength = 181; break;
        case 123:
          fieldLength = 220; break;
        case 124:
          fieldLength = 119; break;
        case 125:
          fieldLength = 94; break;
        case 126:
          fieldLength = 249; break;
        case 127:
          fieldLength = 162; break;
        case 128:
          fieldLength = 28; break;
        case 129:
          fieldLength = 115; break;
        case 130:
          fieldLength = 0; break;
        case 131:
          fieldLength = 110; break;
        case 132:
          fieldLength = 189; break;
        case 133:
          fieldLength = 21; break;
        case 134:
          fieldLength = 55; break;
        case 135:
          fieldLength = 176; break;
        case 136:
          fieldLength = 233; break;
        case 137:
          fieldLength = 204; break;
        case 138:
          fieldLength = 228; break;
        case 139:
          fieldLength = 58; break;
        case 140:
          fieldLength = 19; break;
        case 141:
          fieldLength = 222; break;
        case 142:
          fieldLength = 209; break;
        case 143:
          fieldLength = 56; break;
        case 144:
          fieldLength = 31; break;
        case 145:
          fieldLength = 37; break;
        case 146:
          fieldLength = 219; break;
        case 147:
          fieldLength = 234; break;
        case 148:
          fieldLength = 175; break;
        case 149:
          fieldLength = 205; break;
        case 150:
          fieldLength = 126; break;
        case 151:
          fieldLength = 13; break;
        case 152:
          fieldLength = 98; break;
        case 153:
          fieldLength = 211; break;
        case 154:
          fieldLength = 248; break;
        case 155:
          fieldLength = 192; break;
        case 156:
          fieldLength = 177; break;
        case 157:
          fieldLength = 9; break;
        case 158:
          fieldLength = 200; break;
        case 159:
          fieldLength = 78; break;
        case 160:
          fieldLength = 237; break;
        case 161:
          fieldLength = 41; break;
        case 162:
          fieldLength = 134; break;
        case 163:
          fieldLength = 90; break;
        case 164:
          fieldLength = 213; break;
        case 165:
          fieldLength = 207; break;
        case 166:
          fieldLength = 20; break;
        case 167:
          fieldLength = 86; break;
        case 168:
          fieldLength = 240; break;
        case 169:
          fieldLength = 173; break;
        case 170:
          fieldLength = 236; break;
        case 171:
          fieldLength = 191; break;
        case 172:
          fieldLength = 118; break;
        case 173:
          fieldLength = 104; break;
        case 174:
          fieldLength = 184; break;
        case 175:
          fieldLength = 144; break;
        case 176:
          fieldLength = 186; break;
        case 177:
          fieldLength = 106; break;
        case 178:
          fieldLength = 250; break;
        case 179:
          fieldLength = 49; break;
        case 180:
          fieldLength = 156; break;
        case 181:
          fieldLength = 194; break;
        case 182:
          fieldLength = 33; break;
        case 183:
          fieldLength = 107; break;
        case 184:
          fieldLength = 114; break;
        case 185:
          fieldLength = 65; break;
        case 186:
          fieldLength = 217; break;
        case 187:
          fieldLength = 154; break;
        case 188:
          fieldLength = 251; break;
        case 189:
          fieldLength = 138; break;
        case 190:
          fieldLength = 244; break;
        case 191:
          fieldLength = 252; break;
        case 192:
          fieldLength = 226; break;
        case 193:
          fieldLength = 74; break;
        case 194:
          fieldLength = 50; break;
        case 195:
          fieldLength = 216; break;
        case 196:
          fieldLength = 143; break;
        case 197:
          fieldLength = 54; break;
        case 198:
          fieldLength = 203; break;
        case 199:
          fieldLength = 12; break;
        case 200:
          fieldLength = 149; break;
        case 201:
          fieldLength = 40; break;
        case 202:
          fieldLength = 53; break;
        case 203:
          fieldLength = 101; break;
        case 204:
          fieldLength = 231; break;
        case 205:
          fieldLength = 238; break;
        case 206:
          fieldLength = 72; break;
        case 207:
          fieldLength = 103; break;
        case 208:
          fieldLength = 187; break;
        case 209:
          fieldLength = 127; break;
        case 210:
          fieldLength = 69; break;
        case 211:
          fieldLength = 159; break;
        case 212:
          fieldLength = 105; break;
        case 213:
          fieldLength = 137; break;
        case 214:
          fieldLength = 202; break;
        case 215:
          fieldLength = 135; break;
        case 216:
          fieldLength = 47; break;
        case 217:
          fieldLength = 170; break;
        case 218:
          fieldLength = 125; break;
        case 219:
          fieldLength = 2; break;
        case 220:
          fieldLength = 92; break;
        case 221:
          fieldLength = 188; break;
        case 222:
          fieldLength = 17; break;
        case 223:
          fieldLength = 11; break;
        case 224:
          fieldLength = 129; break;
        case 225:
          fieldLength = 230; break;
        case 226:
          fieldLength = 36; break;
        case 227:
          fieldLength = 140; break;
        case 228:
          fieldLength = 76; break;
        case 229:
          fieldLength = 97; break;
        case 230:
          fieldLength = 30; break;
        case 231:
          fieldLength = 22; break;
        case 232:
          fieldLength = 136; break;
        case 233:
          fieldLength = 172; break;
        case 234:
          fieldLength = 171; break;
        case 235:
          fieldLength = 153; break;
        case 236:
          fieldLength = 81; break;
        case 237:
          fieldLength = 245; break;
        case 238:
          fieldLength = 215; break;
        case 239:
          fieldLength = 42; break;
        case 240:
          fieldLength = 141; break;
        case 241:
          fieldLength = 68; break;
        case 242:
          fieldLength = 146; break;
        case 243:
          fieldLength = 63; break;
        case 244:
          fieldLength = 160; break;
        case 245:
          fieldLength = 227; break;
        case 246:
          fieldLength = 1; break;
        case 247:
          fieldLength = 174; break;
        case 248:
          fieldLength = 168; break;
        case 249:
          fieldLength = 52; break;
        case 250:
          fieldLength = 142; break;
        case 251:
          fieldLength = 80; break;
        case 252:
          fieldLength = 38; break;
        case 253:
          fieldLength = 15; break;
        case 254:
          fieldLength = 212; break;
        case 255:
        default:
          fieldLength = 133;
      }


      int keyPart1 = fieldLength;
      int mixedKey = i ^ msg;
      int lowByte = 0xFF & mixedKey;
      int keyLow = lowByte - keyPart1;
      if (keyLow < 0) {
        keyLow += 256;
      }

      int highByte = mixedKey & '\uffff';
      highByte >>>= 8;
      int keyHigh = highByte - keyPart1;
      if (keyHigh < 0) {
        keyHigh += 256;
      }

      for (int index = 0; index < chars.length; ++index) {
        if (index % 2 == 0) {
          chars[index] ^= keyLow;
          keyLow = (keyLow << 5 | keyLow >>> 3);
          keyLow ^= chars[index];
          keyLow &= 255;
        }
        else {
          chars[index] ^= keyHigh;
          keyHigh = (keyHigh << 5 | keyHigh >>> 3);
          keyHigh ^= chars[index];
          keyHigh &= 255;
        }
      }

      stringCache[slot] = new String(chars).intern();
    }

    return stringCache[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
