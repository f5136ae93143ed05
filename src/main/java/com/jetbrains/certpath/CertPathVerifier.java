package com.jetbrains.certpath;

import com.jetbrains.verification.support.CertificateInfo;
import com.jetbrains.verification.support.ProductCode;
import com.jetbrains.verification.support.ValuePair;
import com.jetbrains.verification.support.crypto.core.params.rsa.RsaKeyParameters;
import com.dalvarel.client.core.AppServices;
import com.n.O.O.reflect.ClassTable;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Builds and validates the path of a certificate against an embedded root certificate
 * and checks it against the embedded revocation lists.
 */
public class CertPathVerifier {

  private final ValuePair certData;

  private static int reasonNone;
  private static int reasonValid;
  private static int reasonFailed;

  public CertPathVerifier(ValuePair certData) {
    this.certData = certData;
  }

  @NotNull
  public final Object validateCertPath(byte[] certificateBytes, Collection intermediates, long key, boolean lenient) throws Exception {
    try {
      long rootSeed = key ^ 0x325852002fd5L;
      int rootHigh = (int) (rootSeed >>> 48);
      int rootMiddle = (int) (rootSeed << 16 >>> 32);
      int rootLow = (int) (rootSeed << 48 >>> 48);
      long algorithmKey = key ^ 0x3524a3b538daL;
      long parametersKey = key ^ 0x735ffcba0bfL;
      long verifyKey = key ^ 0x494614358c52L;
      // all calls below are resolved through the class table by key
      CertificateFactory certificateFactory = (CertificateFactory) invokeUnwrapped(
              ClassTable.args(decryptString(-2092270410 - 1754, -2092270410 - 2508, (int) key)),
              ClassTable.method(-5685112087115755387L, key), null);
      Collection certificateCollection = (Collection) invokeUnwrapped(
              ClassTable.args(new ByteArrayInputStream((byte[]) certData.second)),
              ClassTable.method(-5684988998183561969L, key), certificateFactory);
      X509Certificate productionCertificate = (X509Certificate) invokeUnwrapped(
              ClassTable.args(new ByteArrayInputStream(certificateBytes)),
              ClassTable.method(-5685175975080205113L, key), certificateFactory);
      Set<Certificate> certificateSet = new HashSet<>();
      // guard checked throughout; set up in the static initializer
      String[] gh = getCachedStrings();
      certificateSet.add(productionCertificate);
      boolean isValid = false;
      int failReason = reasonNone;
      try {
        X509Certificate rootKey = (X509Certificate) decodeCertificate((short) rootHigh, rootMiddle, rootLow);

        X509CertSelector expectations = new X509CertSelector();
        invokeUnwrapped(ClassTable.args(productionCertificate), ClassTable.method(-5685020939224293189L, key), expectations);
        PKIXBuilderParameters builderParameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(rootKey, null)), expectations);
        if (gh != null)
          invokeUnwrapped(ClassTable.args(false), ClassTable.method(-5684859414915502172L, key), builderParameters);
        if (gh == null || !lenient) {
          Object certificateValue = invokeUnwrapped(ClassTable.noArgs(), ClassTable.method(-5684924624491286591L, key), productionCertificate);
          invokeUnwrapped(ClassTable.args(certificateValue), ClassTable.method(-5684674862720160798L, key), builderParameters);
        }
        Iterator iterator = intermediates.iterator();
        boolean addStore = true;
        while (iterator.hasNext()) {
          byte[] bytes = (byte[]) iterator.next();
          Certificate certificate = (Certificate) invokeUnwrapped(ClassTable.args(new ByteArrayInputStream(bytes)),
                  ClassTable.method(-5685175975080205113L, key), certificateFactory);
          certificateSet.add(certificate);
          if (gh == null) {
            addStore = false;
            break;
          }
        }
        if (addStore) {
          Object certStore = invokeUnwrapped(
                  ClassTable.args(decryptString(-2092270410 - 1751, 2092270410 + 29064, (int) key), new CollectionCertStoreParameters(certificateSet)),
                  ClassTable.method(-5684788624734990982L, key), null);

          invokeUnwrapped(ClassTable.args(certStore), ClassTable.method(-5686849120329533947L, key), builderParameters);
        }
        Object certPathBuilder = invokeUnwrapped(ClassTable.args(decryptString(-2092270410 - 1752, 2092270410 + 14439, (int) key)),
                ClassTable.method(-5686852448524838528L, key), null);
        Object result = invokeUnwrapped(ClassTable.args(builderParameters), ClassTable.method(-5686658903768441265L, key), certPathBuilder);
        CertPath certPath = (CertPath) invokeUnwrapped(ClassTable.noArgs(), ClassTable.method(-5686714550018293753L, key), result);

        if (certPath != null) {
          Object certPathValidator = invokeUnwrapped(ClassTable.args(decryptString(-2092270410 - 1757, -2092270410 - 8056, (int) key)),
                  ClassTable.method(-5686562524932965808L, key), null);
          CertPathValidatorResult validatorResult = (CertPathValidatorResult) invokeUnwrapped(ClassTable.args(certPath, builderParameters),
                  ClassTable.method(-5686598101582704523L, key), certPathValidator);
          isValid = validatorResult != null;

          List certPathCertificates = (List) invokeUnwrapped(ClassTable.noArgs(), ClassTable.method(-5686382006144979662L, key), certPath);
          if (gh == null || certPathCertificates != null) {
            if (!certPathCertificates.isEmpty()) {
              List<Certificate> chain = new ArrayList<>(certPathCertificates);
              chain.add(rootKey);
              X509Certificate topIssuer = null;
              for (Certificate ce : chain) {
                X509Certificate caCert = X509Certificate.class.cast(ce);
                if (gh == null)
                  break;
                if (topIssuer == null) {
                  topIssuer = caCert;
                  continue;
                }
                // the signature of the previous certificate is checked with the key of the current one
                PublicKey publicKey = caCert.getPublicKey();
                String signAlg = (String) invokeUnwrapped(ClassTable.noArgs(), ClassTable.method(-5686472809663550495L, key), topIssuer);

                ValuePair sigType = ProductCode.findAlgorithm(signAlg, algorithmKey);
                if (sigType != null && publicKey instanceof RSAPublicKey) {
                  RsaKeyParameters publicKeyHolder = new RsaKeyParameters(false, parametersKey,
                          ((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getModulus(),
                          ((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getPublicExponent());
                  byte[] signedData = (byte[]) invokeUnwrapped(ClassTable.noArgs(), ClassTable.method(-5686287086936641829L, key), topIssuer);
                  byte[] signatureBytes = (byte[]) invokeUnwrapped(ClassTable.noArgs(), ClassTable.method(-5686327025377767063L, key), topIssuer);
                  isValid = ProductCode.verify(sigType, publicKeyHolder, signedData, verifyKey, signatureBytes);
                } else {
                  Signature signature = Signature.getInstance(signAlg);
                  invokeUnwrapped(ClassTable.args(publicKey), ClassTable.method(-5686106453940716609L, key), signature);
                  byte[] signedData = (byte[]) invokeUnwrapped(ClassTable.noArgs(), ClassTable.method(-5686287086936641829L, key), topIssuer);
                  signature.update(signedData);
                  byte[] signatureBytes = (byte[]) invokeUnwrapped(ClassTable.noArgs(), ClassTable.method(-5686327025377767063L, key), topIssuer);
                  isValid = signature.verify(signatureBytes);
                }
                if (isValid && publicKey instanceof RSAPublicKey) {
                  if (!millerRabinTest(((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getPublicExponent(),
                          ((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getModulus()).get()) {
                    isValid = false;
                    failReason = reasonValid;
                  }
                }
                if (!isValid)
                  break;
                topIssuer = caCert;
              }
            }
          }
        }
      } catch (Exception ex) {
        isValid = false;
        failReason = reasonFailed;
      }

      if (!isValid) {
        String suffix = failReason > 0 ? decryptString(-2092270410 - 1758, 2092270410 + 24460, (int) key) + failReason + "" : "";
        throw new PathValidationException(this, decryptString(-2092270410 - 1755, -2092270410 - 6549, (int) key) + suffix);
      }

      Iterator iCRL = certificateCollection.iterator();
      boolean hasNext = iCRL.hasNext();
      while (hasNext) {
        CRL crl = (CRL) iCRL.next();
        for (Certificate ceCheck : certificateSet) {
          hasNext = (Boolean) invokeUnwrapped(ClassTable.args(ceCheck), ClassTable.method(-5686149642300854044L, key), crl);
          if (gh == null)
            break;
          if (hasNext)
            throw new RevocationException(this, decryptString(-2092270410 - 1756, -2092270410 - 3992, (int) key));
        }
        if (gh != null)
          hasNext = iCRL.hasNext();
      }

      try {
        CertificateInfo info = CertificateInfo.fromCertificate(productionCertificate);
        if (AppServices.getMode() != 0) {
          setCachedStrings(new String[4]);
        }
        return info;
      } catch (Exception e) {
        throw wrapException(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  protected Object decodeCertificate(short high, int middle, int low) throws Exception {
    try {
      long seed = (((long) high) << 48) | (((long) middle) << 32) >>> 16 | (((long) low) << 48) >>> 48;
      Object certificateFactory = invokeUnwrapped(ClassTable.args(decryptString(-783667530 - -11090, 783667530 + 11553, (int) seed)),
              ClassTable.method(-7003274485668266160L, seed), null);
      return (Certificate) invokeUnwrapped(ClassTable.args(new ByteArrayInputStream((byte[]) certData.first)),
              ClassTable.method(-7003378026918294766L, seed), certificateFactory);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Probabilistic check of an RSA key with a random witness.
  private static Supplier<Boolean> millerRabinTest(BigInteger exponent, BigInteger modulus) {
    return () -> {
      try {
        long seed = 108735318816915L;
        long modPowSeed = seed ^ 0x3fb3c91d5548L;
        String[] gh = getCachedStrings();
        int bitCount = (Integer) invokeUnwrapped(ClassTable.noArgs(), ClassTable.method(8655436811769712243L, seed), modulus);
        BigInteger a = new BigInteger(Math.max(bitCount >> 1, 128), new Random());
        Object first = invokeUnwrapped(ClassTable.args(a), ClassTable.method(8655360216921407231L, seed), modulus);
        Object second = invokeUnwrapped(ClassTable.args(modulus), ClassTable.method(8653815817423780997L, seed), first);
        boolean result = (Boolean) invokeUnwrapped(ClassTable.args(second), ClassTable.method(8653731009997695189L, seed), a);
        if (gh == null)
          return result;
        if (!result)
          return false;
        Object power = invokeUnwrapped(ClassTable.args(exponent, modulus), ClassTable.method(8655612503723921953L, seed), a);
        result = (Boolean) invokeUnwrapped(ClassTable.args(modPow(a, modPowSeed, exponent, modulus)),
                ClassTable.method(8653731009997695189L, seed), power);
        return result;
      } catch (Throwable undeclared) {
        throw rethrow(undeclared);
      }
    };
  }

  // Square-and-multiply over the bits of the exponent.
  private static Object modPow(BigInteger a, long seed, BigInteger exponent, BigInteger n) {
    try {
      String[] gh = getCachedStrings();
      BigInteger mod = (BigInteger) ClassTable.field(3265242590164618083L, seed).get(null);
      if (gh != null) {
        boolean matches = (Boolean) invokeUnwrapped(ClassTable.args(n), ClassTable.method(3265115445802089885L, seed), mod);
        if (matches) {
          return (BigInteger) ClassTable.field(3265377000178774716L, seed).get(null);
        }
        mod = (BigInteger) ClassTable.field(3265242590164618083L, seed).get(null);
      }
      BigInteger base = (BigInteger) invokeUnwrapped(ClassTable.args(n), ClassTable.method(3265312113470351821L, seed), a);
      do {
        int sign = (Integer) invokeUnwrapped(ClassTable.args(ClassTable.field(3265377000178774716L, seed).get(null)),
                ClassTable.method(3267164392435384670L, seed), exponent);
        if (sign <= 0)
          break;
        if (gh == null)
          return exponent;
        boolean bitSet = (Boolean) invokeUnwrapped(ClassTable.args(0), ClassTable.method(3267150245630899478L, seed), exponent);
        if (bitSet) {
          Object product = invokeUnwrapped(ClassTable.args(base), ClassTable.method(3267344709589835580L, seed), mod);
          mod = (BigInteger) invokeUnwrapped(ClassTable.args(n), ClassTable.method(3265312113470351821L, seed), product);
        }
        exponent = (BigInteger) invokeUnwrapped(ClassTable.args(1), ClassTable.method(3267263288424131313L, seed), exponent);
        Object square = invokeUnwrapped(ClassTable.args(base), ClassTable.method(3267344709589835580L, seed), base);
        base = (BigInteger) invokeUnwrapped(ClassTable.args(n), ClassTable.method(3265312113470351821L, seed), square);
      } while (gh != null);
      return mod;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Invokes a resolved method and rethrows the exception raised by its body.
  private static Object invokeUnwrapped(Object[] arguments, Method method, Object target) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static Exception wrapException(Exception ex) {
    return ex;
  }

  private static String[] cachedStrings;

  public static void setCachedStrings(String[] cachedStrings) {
    CertPathVerifier.cachedStrings = cachedStrings;
  }

  public static String[] getCachedStrings() {
    return cachedStrings;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  private static String decryptString(int stringId, int salt, int seed) {
    int key = (stringId ^ seed ^ 0xFFFFC441) & 0xFFFF;
    if (decodedStrings[key] == null) {
      char[] codedString = encodedStrings[key].toCharArray();
      char[] decodedString = codedString;
      int k = 0;
      int mixed = (salt ^ seed);
      switch (codedString[0] & (int) 0xFF) {
        case 0:
          k = 71;
          break;
        case 1:
          k = 164;
          break;
        case 2:
          k = 49;
          break;
        case 3:
          k = 235;
          break;
        case 4:
          k = 252;
          break;
        case 5:
          k = 144;
          break;
        case 6:
          k = 154;
          break;
        case 7:
          k = 37;
          break;
        case 8:
          k = 22;
          break;
        case 9:
          k = 227;
          break;
        case 10:
          k = 199;
          break;
        case 11:
          k = 6;
          break;
        case 12:
          k = 171;
          break;
        case 13:
          k = 138;
          break;
        case 14:
          k = 166;
          break;
        case 15:
          k = 99;
          break;
        case 16:
          k = 250;
          break;
        case 17:
          k = 221;
          break;
        case 18:
          k = 53;
          break;
        case 19:
          k = 224;
          break;
        case 20:
          k = 58;
          break;
        case 21:
          k = 89;
          break;
        case 22:
          k = 168;
          break;
        case 23:
          k = 84;
          break;
        case 24:
          k = 192;
          break;
        case 25:
          k = 21;
          break;
        case 26:
          k = 133;
          break;
        case 27:
          k = 242;
          break;
        case 28:
          k = 88;
          break;
        case 29:
          k = 153;
          break;
        case 30:
          k = 140;
          break;
        case 31:
          k = 57;
          break;
        case 32:
          k = 106;
          break;
        case 33:
          k = 67;
          break;
        case 34:
          k = 115;
          break;
        case 35:
          k = 183;
          break;
        case 36:
          k = 74;
          break;
        case 37:
          k = 51;
          break;
        case 38:
          k = 147;
          break;
        case 39:
          k = 123;
          break;
        case 40:
          k = 207;
          break;
        case 41:
          k = 114;
          break;
        case 42:
          k = 237;
          break;
        case 43:
          k = 230;
          break;
        case 44:
          k = 149;
          break;
        case 45:
          k = 81;
          break;
        case 46:
          k = 70;
          break;
        case 47:
          k = 151;
          break;
        case 48:
          k = 93;
          break;
        case 49:
          k = 152;
          break;
        case 50:
          k = 103;
          break;
        case 51:
          k = 45;
          break;
        case 52:
          k = 1;
          break;
        case 53:
          k = 219;
          break;
        case 54:
          k = 231;
          break;
        case 55:
          k = 91;
          break;
        case 56:
          k = 159;
          break;
        case 57:
          k = 43;
          break;
        case 58:
          k = 44;
          break;
        case 59:
          k = 169;
          break;
        case 60:
          k = 148;
          break;
        case 61:
          k = 13;
          break;
        case 62:
          k = 119;
          break;
        case 63:
          k = 240;
          break;
        case 64:
          k = 205;
          break;
        case 65:
          k = 212;
          break;
        case 66:
          k = 178;
          break;
        case 67:
          k = 11;
          break;
        case 68:
          k = 222;
          break;
        case 69:
          k = 215;
          break;
        case 70:
          k = 200;
          break;
        case 71:
          k = 135;
          break;
        case 72:
          k = 7;
          break;
        case 73:
          k = 198;
          break;
        case 74:
          k = 66;
          break;
        case 75:
          k = 134;
          break;
        case 76:
          k = 185;
          break;
        case 77:
          k = 172;
          break;
        case 78:
          k = 137;
          break;
        case 79:
          k = 232;
          break;
        case 80:
          k = 12;
          break;
        case 81:
          k = 10;
          break;
        case 82:
          k = 68;
          break;
        case 83:
          k = 108;
          break;
        case 84:
          k = 156;
          break;
        case 85:
          k = 225;
          break;
        case 86:
          k = 214;
          break;
        case 87:
          k = 167;
          break;
        case 88:
          k = 143;
          break;
        case 89:
          k = 196;
          break;
        case 90:
          k = 96;
          break;
        case 91:
          k = 4;
          break;
        case 92:
          k = 158;
          break;
        case 93:
          k = 78;
          break;
        case 94:
          k = 28;
          break;
        case 95:
          k = 77;
          break;
        case 96:
          k = 165;
          break;
        case 97:
          k = 0;
          break;
        case 98:
          k = 38;
          break;
        case 99:
          k = 248;
          break;
        case 100:
          k = 246;
          break;
        case 101:
          k = 243;
          break;
        case 102:
          k = 112;
          break;
        case 103:
          k = 9;
          break;
        case 104:
          k = 109;
          break;
        case 105:
          k = 190;
          break;
        case 106:
          k = 117;
          break;
        case 107:
          k = 146;
          break;
        case 108:
          k = 132;
          break;
        case 109:
          k = 111;
          break;
        case 110:
          k = 233;
          break;
        case 111:
          k = 247;
          break;
        case 112:
          k = 100;
          break;
        case 113:
          k = 204;
          break;
        case 114:
          k = 94;
          break;
        case 115:
          k = 16;
          break;
        case 116:
          k = 253;
          break;
        case 117:
          k = 86;
          break;
        case 118:
          k = 79;
          break;
        case 119:
          k = 176;
          break;
        case 120:
          k = 116;
          break;
        case 121:
          k = 181;
          break;
        case 122:
          k = 95;
          break;
        case 123:
          k = 218;
          break;
        case 124:
          k = 118;
          break;
        case 125:
          k = 82;
          break;
        case 126:
          k = 189;
          break;
        case 127:
          k = 229;
          break;
        case 128:
          k = 85;
          break;
        case 129:
          k = 54;
          break;
        case 130:
          k = 206;
          break;
        case 131:
          k = 177;
          break;
        case 132:
          k = 173;
          break;
        case 133:
          k = 136;
          break;
        case 134:
          k = 234;
          break;
        case 135:
          k = 24;
          break;
        case 136:
          k = 126;
          break;
        case 137:
          k = 150;
          break;
        case 138:
          k = 5;
          break;
        case 139:
          k = 124;
          break;
        case 140:
          k = 92;
          break;
        case 141:
          k = 63;
          break;
        case 142:
          k = 113;
          break;
        case 143:
          k = 83;
          break;
        case 144:
          k = 107;
          break;
        case 145:
          k = 255;
          break;
        case 146:
          k = 31;
          break;
        case 147:
          k = 104;
          break;
        case 148:
          k = 14;
          break;
        case 149:
          k = 121;
          break;
        case 150:
          k = 48;
          break;
        case 151:
          k = 209;
          break;
        case 152:
          k = 182;
          break;
        case 153:
          k = 60;
          break;
        case 154:
          k = 236;
          break;
        case 155:
          k = 102;
          break;
        case 156:
          k = 145;
          break;
        case 157:
          k = 47;
          break;
        case 158:
          k = 175;
          break;
        case 159:
          k = 29;
          break;
        case 160:
          k = 34;
          break;
        case 161:
          k = 254;
          break;
        case 162:
          k = 30;
          break;
        case 163:
          k = 35;
          break;
        case 164:
          k = 180;
          break;
        case 165:
          k = 203;
          break;
        case 166:
          k = 73;
          break;
        case 167:
          k = 187;
          break;
        case 168:
          k = 142;
          break;
        case 169:
          k = 238;
          break;
        case 170:
          k = 75;
          break;
        case 171:
          k = 211;
          break;
        case 172:
          k = 216;
          break;
        case 173:
          k = 161;
          break;
        case 174:
          k = 105;
          break;
        case 175:
          k = 162;
          break;
        case 176:
          k = 160;
          break;
        case 177:
          k = 208;
          break;
        case 178:
          k = 32;
          break;
        case 179:
          k = 65;
          break;
        case 180:
          k = 129;
          break;
        case 181:
          k = 76;
          break;
        case 182:
          k = 141;
          break;
        case 183:
          k = 36;
          break;
        case 184:
          k = 122;
          break;
        case 185:
          k = 17;
          break;
        case 186:
          k = 202;
          break;
        case 187:
          k = 251;
          break;
        case 188:
          k = 40;
          break;
        case 189:
          k = 25;
          break;
        case 190:
          k = 184;
          break;
        case 191:
          k = 62;
          break;
        case 192:
          k = 52;
          break;
        case 193:
          k = 155;
          break;
        case 194:
          k = 193;
          break;
        case 195:
          k = 19;
          break;
        case 196:
          k = 127;
          break;
        case 197:
          k = 50;
          break;
        case 198:
          k = 46;
          break;
        case 199:
          k = 59;
          break;
        case 200:
          k = 18;
          break;
        case 201:
          k = 33;
          break;
        case 202:
          k = 194;
          break;
        case 203:
          k = 98;
          break;
        case 204:
          k = 120;
          break;
        case 205:
          k = 191;
          break;
        case 206:
          k = 131;
          break;
        case 207:
          k = 228;
          break;
        case 208:
          k = 210;
          break;
        case 209:
          k = 241;
          break;
        case 210:
          k = 90;
          break;
        case 211:
          k = 20;
          break;
        case 212:
          k = 201;
          break;
        case 213:
          k = 87;
          break;
        case 214:
          k = 97;
          break;
        case 215:
          k = 179;
          break;
        case 216:
          k = 27;
          break;
        case 217:
          k = 245;
          break;
        case 218:
          k = 226;
          break;
        case 219:
          k = 69;
          break;
        case 220:
          k = 3;
          break;
        case 221:
          k = 42;
          break;
        case 222:
          k = 163;
          break;
        case 223:
          k = 213;
          break;
        case 224:
          k = 2;
          break;
        case 225:
          k = 186;
          break;
        case 226:
          k = 101;
          break;
        case 227:
          k = 23;
          break;
        case 228:
          k = 64;
          break;
        case 229:
          k = 26;
          break;
        case 230:
          k = 55;
          break;
        case 231:
          k = 244;
          break;
        case 232:
          k = 130;
          break;
        case 233:
          k = 174;
          break;
        case 234:
          k = 125;
          break;
        case 235:
          k = 239;
          break;
        case 236:
          k = 110;
          break;
        case 237:
          k = 220;
          break;
        case 238:
          k = 217;
          break;
        case 239:
          k = 170;
          break;
        case 240:
          k = 80;
          break;
        case 241:
          k = 157;
          break;
        case 242:
          k = 139;
          break;
        case 243:
          k = 223;
          break;
        case 244:
          k = 72;
          break;
        case 245:
          k = 56;
          break;
        case 246:
          k = 8;
          break;
        case 247:
          k = 41;
          break;
        case 248:
          k = 61;
          break;
        case 249:
          k = 249;
          break;
        case 250:
          k = 128;
          break;
        case 251:
          k = 39;
          break;
        case 252:
          k = 15;
          break;
        case 253:
          k = 188;
          break;
        case 254:
          k = 197;
          break;
        default:
          k = 195;
          break;
      }
      int mask = k;
      int k1 = (mixed & 255) - mask;
      if (k1 < 0)
        k1 += 256;
      int k2 = ((mixed & 65535) >>> 8) - mask;
      if (k2 < 0)
        k2 += 256;
      for (int i = 0; i < decodedString.length; i++) {
        if (i % 2 == 0) {
          decodedString[i] ^= k1;
          k1 = (k1 >>> 3 | k1 << 5) ^ decodedString[i];
          k1 &= 255;
        } else {
          decodedString[i] ^= k2;
          k2 = (k2 >>> 3 | k2 << 5) ^ decodedString[i];
          k2 &= 255;
        }
      }
      decodedStrings[key] = new String(decodedString).intern();
    }
    return decodedStrings[key];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    String[] strings = new String[8];
    int offset = 0;
    String[] initialCache = new String[5];
    String encodedString = "";
    int count = encodedString.length();
    char seed = '\u0005';
    int j = -1;
    setCachedStrings(initialCache);
    int k = 13;
    boolean secondPart = false;
    // the encoded data is split into chunks, each prefixed by its length
    while (true) {
      if (count == 0) break; // the packed data is empty: no entry to unpack
      j++;
      char[] chars = encodedString.substring(j, j + seed).toCharArray();
      int idx = 0;
      do {
        chars[idx] = (char) (chars[idx] ^ (k ^ (idx % 7 == 0 ? 126 : idx % 7 == 1 ? 15 : idx % 7 == 2 ? 44 : idx % 7 == 3 ? 66 : idx % 7 == 4 ? 61 : idx % 7 == 5 ? 27 : 25)));
        idx++;
      } while (idx < chars.length);
      strings[offset++] = new String(chars).intern();
      if ((j += seed) < count) {
        seed = encodedString.charAt(j);
        continue;
      }
      if (secondPart)
        break;
      encodedString = "";
      count = encodedString.length();
      seed = 'P';
      j = -1;
      k = 31;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[8];
    reasonNone = 0;
    reasonValid = 1;
    reasonFailed = 2;
  }
}
