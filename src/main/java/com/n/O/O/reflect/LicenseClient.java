/*
 * Requests licenses, trial or free licenses and end-user agreement documents for one product from
 * a license service, and turns the signed responses into license objects or agreement documents.
 * handleRequest unpacks Settings into processLicense, which requires an account name;
 * dispatchRequest then picks a request method by LicenseMode. Each request method calls a remote
 * action and verifies the response signature, and obtainLicense checks the response code before
 * mapping each encoded asset to a license, dropping expired or failing ones. getAgreement follows
 * the same error path and returns a document built from the response's HTML and text. Log and
 * error texts come from decodeString, which needs the static initializer to have filled its tables
 * before the first call.
 */
package com.n.O.O.reflect;

import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.SmartList;
import com.jetbrains.O.n.L;
import com.jetbrains.O.n.f;
import com.jetbrains.O.n.nd;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.Action;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ObtainFreeLicenseResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.dalvarel.client.core.AppServices;
import com.obreto.text.Context;
import com.dalvarel.client.core.FeedbackUrlBuilder;
import com.dalvarel.client.core.LicenseException;
import com.dalvarel.client.core.LicenseFailure;
import com.dalvarel.client.core.LicenseInfo;
import com.obreto.text.AccountInfo;
import com.dalvarel.common.data.FieldValue;
import com.dalvarel.common.util.Hashing;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the product code, build number, date range and a checksum of the start date, and reuses
 * them for every remote call this client makes; instances keep no mutable state after
 * construction.
 */
public final class LicenseClient {
  /**
   * Created last in the static initializer, because its name comes from decodeString, which reads
   * both string arrays; only info-level diagnostics for failed requests and skipped assets are
   * written to it.
   */
  private static final Logger LOG;
  /**
   * Supplies the license info read for trial requests and agreement requests; requestAgreement
   * also checks whether it is an AgreementAwareContext.
   */
  private final @NotNull AppServices context;
  private final @NotNull String productCode;
  private final int buildNumber;
  /**
   * Hash of startDate only, computed once in the constructor and sent with every license, trial,
   * free-license and agreement request.
   */
  private final long checksum;
  /**
   * Both dates are only forwarded to createLicense, where only the trial-license branch uses them.
   */
  private final @NotNull Date startDate;
  private final @NotNull Date endDate;
  /**
   * Encoded strings, one per slot, filled once by the static initializer; decodeString picks a
   * slot from its arguments and never changes this array.
   */
  private static final String[] stringTable;
  /**
   * Same size as stringTable; a slot stays null until decodeString first decodes it, and after
   * that the decoded value is returned directly.
   */
  private static final String[] stringCache;

  // Builds the encoded string table read by decodeString from two chunked, XOR-masked blocks.
  static {
    // Fixed at 55 slots, so the two blocks together must yield at most 55 chunks or the table
    // write throws an index error.
    String[] table = new String[55];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // The first chunk length is the numeric value of the character, 57; later lengths are read
    // from the data itself, from the character right after each chunk.
    char chunkLength = '9';
    // Starts at -1 because the increment at the top of the loop moves past the length character;
    // for the first chunk this gives position 0.
    int position = -1;
    // Per-block base key, combined with a mask that cycles through seven values by character index
    // within the chunk.
    int key = 44;
    boolean lastBlock = false;
    // Each pass decodes one chunk; after the last chunk of the first block the data, lengths and
    // key are swapped for the second block, and the loop ends after that block's last chunk.
    while (true) {
      position++;
      // With chunkLength 57 and position 0 this takes characters 0 to 56; position then advances
      // to 57, the next length is read there, and the loop's increment moves to 58 so the length
      // character is never part of a chunk.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven characters, so character 7 uses the same mask as character
        // 0; with key 44 and mask 64 the character is XORed with 44 ^ 64 = 108.
        switch (index % 7) {
          case 0:
            mask = 64;
            break;
          case 1:
            mask = 49;
            break;
          case 2:
            mask = 24;
            break;
          case 3:
            mask = 44;
            break;
          case 4:
            mask = 34;
            break;
          case 5:
            mask = 21;
            break;
          default:
            mask = 88;
            break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal entries share one String instance, both here and in the cache.
      table[count++] = new String(chars).intern();
      // The length character at the new position is read only while it still lies inside the data;
      // otherwise the current block is finished.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // Stops after the second block; the first block's end instead falls through to load the
      // second block.
      if (lastBlock) {
        break;
      }
      // The second block restarts the same scheme with first chunk length 27, base key 4 and
      // position -1, and sets lastBlock so its end terminates the loop.
      data = "";
      dataLength = ""
          .length();
      chunkLength = '\u001b';
      position = -1;
      key = 4;
      lastBlock = true;
    }
    stringTable = table;
    stringCache = new String[55];
    // Must come after both arrays are assigned: decodeString indexes stringTable and stringCache,
    // and calling it earlier would fail on a null array.
    LOG = Logger.getInstance(decodeString(-1436414176, 1436392939, (int) 67678658260116L));
  }

  /**
   * Convenience constructor that takes the product code from the context's account info and the
   * build number and dates from the context itself.
   */
  public LicenseClient(@NotNull AppServices context, @NotNull Context cxt) {
    this(context, cxt.getAccountInfo().getProductCode(), cxt.getBuildNumber(), cxt.getStartDate(), cxt.getEndDate());
  }

  /**
   * The date range is kept as given, and the checksum is derived from the start date only, so two
   * clients with the same start date send the same checksum.
   */
  public LicenseClient(@NotNull AppServices context, @NotNull String productCode, int buildNumber,
                       @NotNull Date startDate, @NotNull Date endDate) {
    this.context = context;
    this.productCode = productCode;
    this.buildNumber = buildNumber;
    this.checksum = Hashing.hash(startDate);
    this.startDate = startDate;
    this.endDate = endDate;
  }

  /**
   * Entry point that unpacks the names, mode and account configuration from Settings; the names
   * reach only the trial and free-license requests.
   */
  public @NotNull LicenseListSource handleRequest(@NotNull Settings settings) throws LicenseException {
    var names = settings.getNames();
    var mode = settings.getMode();
    var accountInfo = settings.getConfig();
    return processLicense(accountInfo, mode, names);
  }

  /**
   * A missing account name fails immediately with LicenseFailure carrying the default message,
   * because createException receives null; the alias may be null and is passed on unchecked.
   */
  public @NotNull LicenseListSource processLicense(@NotNull AccountInfo accountInfo, @NotNull LicenseMode licenseMode,
                                                   @NotNull List<String> list) throws LicenseException {
    var userName = accountInfo.getName();
    if (userName == null) {
      throw createException(null);
    }
    return dispatchRequest(accountInfo.getAlias(), userName, licenseMode, list);
  }

  /**
   * The first String is the alias used only in error messages, and the second is the account name
   * sent to the service; LicenseRequestGuard.check runs before any request and its failures go
   * through the same handlers below.
   */
  public @NotNull LicenseListSource dispatchRequest(@Nullable String name, @NotNull String name1, @NotNull LicenseMode licenseMode,
                                                    @NotNull List<String> list) throws LicenseException {
    try {
      LicenseRequestGuard.check();
      // TRIAL and EAP send the allocated license names, while STANDARD and RELEASED share one path
      // that sends only the account name.
      return switch (licenseMode) {
        case TRIAL -> obtainAssets(name, name1, list);
        case EAP -> obtainFreeAssets(name, name1, list);
        case STANDARD, RELEASED -> requestLicense(name, name1);
      };
    } catch (LicenseException ex) {
      throw ex;
    } catch (Throwable thr) {
      var exception = LicenseException.wrap(thr);
      var detail = exception.getDetail();
      var info = LOG;
      if (detail == null) {
        detail = "";
      }
      info.info(decodeString(882913735, -882902425, (int) 37354213495417L) + detail
                + decodeString(882913734, -882925097, (int) 37354213495417L) + thr.getClass().getName() + "");
      throw exception;
    }
  }

  /**
   * For standard licenses the response may carry several assets, and getAssets supplies all of
   * them to the shared mapping.
   */
  private @NotNull LicenseListSource requestLicense(@Nullable String name, @NotNull String name1)
      throws LicenseException, IOException, nd {
    return obtainLicense(name, name1, requestLicense(name1), ObtainLicenseResponse::getAssets);
  }

  /**
   * Trial responses carry at most one asset, so the mapping function yields a one-element list, or
   * an empty one when the asset is missing, which gives an empty license list.
   */
  private @NotNull LicenseListSource obtainAssets(@Nullable String name, @NotNull String name1, @NotNull List<String> list)
      throws LicenseException, IOException, nd {
    var response = requestTrial(name1, list);
    return obtainLicense(name, name1, response, response1 -> {
      var encodedAsset = response1.getAsset();
      return encodedAsset == null ? Collections.emptyList() : Collections.singletonList(encodedAsset);
    });
  }

  /**
   * Same single-asset mapping as the trial path, applied to the free-license response.
   */
  private @NotNull LicenseListSource obtainFreeAssets(@Nullable String name,
                                                      @NotNull String name1,
                                                      @NotNull List<String> list) throws LicenseException, IOException, nd {
    var response = requestFreeLicense(name1, list);
    return obtainLicense(name, name1, response, response1 -> {
      var encodedAsset = response1.getAsset();
      return encodedAsset == null ? Collections.emptyList() : Collections.singletonList(encodedAsset);
    });
  }

  /**
   * Shared tail of every license path: the response code is checked first, so a failed response
   * throws before any asset is read; the result also carries the response's expiry and
   * establishment values unchanged.
   */
  private <T extends AbstractResponse> @NotNull LicenseListSource obtainLicense(@Nullable String name, @NotNull String name1,
                                                                                @NotNull T response,
                                                                                @NotNull Function<? super T, ? extends Collection<EncodedAsset>> function)
      throws LicenseException {
    // The feedback text is formatted with this client's product code, and the alias is appended by
    // checkResponse when it is not null.
    checkResponse(response, FeedbackUrlBuilder.format(decodeString(-86391982, 86400650, (int) 60649146786030L), productCode), name);
    var licenseList = toLicenseList(name, name1, function.apply(response));
    var expires = response.getExpires();
    var established = response.getEstablished();
    return new LicenseListSource(licenseList, expires, established);
  }

  /**
   * An empty collection returns the shared empty list without allocating; otherwise each asset is
   * converted on its own, so one bad or expired asset does not drop the others, and the result can
   * still be empty.
   */
  private @NotNull List<@NotNull AgreementProvider> toLicenseList(@Nullable String name, @NotNull String name1, @NotNull Collection<? extends EncodedAsset> collection) {
    if (collection.isEmpty()) {
      return Collections.emptyList();
    }

    var licenseList = new SmartList<@NotNull AgreementProvider>();
    for (var encodedAsset : collection) {
      var license = toLicense(name, name1, encodedAsset);
      if (license != null) {
        licenseList.add(license);
      }
    }
    return licenseList;
  }

  /**
   * Returns null for an expired license or for any failure while building it, so callers only need
   * to skip nulls; failures are logged, not thrown.
   */
  private @Nullable AgreementProvider toLicense(@Nullable String name, @NotNull String name1, @NotNull EncodedAsset encodedAsset) {
    try {
      var license = createLicense(name, name1, productCode, startDate, endDate, encodedAsset);
      return license.isExpired() ? null : license;
    } catch (LicenseException ex) {
      // For a LicenseException the log line is its message, followed by a separator and the detail
      // when a detail exists; any other Throwable logs only its message.
      var message = new StringBuilder(ex.getMessage());
      var detail = ex.getDetail();
      if (detail != null) {
        message.append(decodeString(-1985256099, 1985269079, (int) 114385878714080L)).append(detail);
      }
      LOG.info(message.toString());
    } catch (Throwable thr) {
      LOG.info(thr.getMessage());
    }

    return null;
  }

  /**
   * Called from toLicense with the account name in the second position and the product code in the
   * third, and each constructor below receives the parameters in the order shown. An asset with an
   * agreement always becomes a TrialLicense, even without an expiration date, because that check
   * comes first; otherwise a missing expiration date gives a PerpetualLicense and a present one a
   * NotificationEvent.
   */
  static @NotNull AgreementProvider createLicense(@Nullable String name, @NotNull String productCode, @NotNull String name1, @NotNull Date startDate,
                                                  @NotNull Date endDate, @NotNull EncodedAsset encodedAsset) throws LicenseException, f {
    License asset = encodedAsset.getAsset();
    var agreement = asset.getAgreement();
    if (agreement != null) {
      return new TrialLicense(productCode, name, name1, startDate, endDate, encodedAsset, asset);
    }

    if (asset.getExpirationDate() == null) {
      return new PerpetualLicense(productCode, name, encodedAsset, asset);
    }

    return new NotificationEvent(productCode, name, encodedAsset, asset);
  }

  /**
   * Sends the account name, product code, build number and checksum; the signature is verified
   * over the content extracted from the response with key set T_2, and a failing verification
   * throws, so an unverified response is never returned.
   */
  private @NotNull ObtainLicenseResponse requestLicense(@NotNull String name) throws IOException, nd {
    var response = ObtainLicenseActions.obtainLicense(name, productCode, buildNumber, null, checksum, 0);
    var signature = response.getSignature();
    var signedContent = ResponseVerifier.signedContent(response);
    // a missing signature is verified as an empty one
    ResponseVerifier.verify(signedContent, signature == null ? "" : signature, new L[]{L.T_2});
    return response;
  }

  /**
   * The account name sent with the trial request is read from the context's license info field
   * value and is null unless that value is an Account whose details hold a String description.
   */
  private @NotNull ObtainTrialResponse requestTrial(@NotNull String name, @NotNull List<String> allocatedLicenses) throws IOException, nd {
    var accountName = readStringValue(context.getLicenseInfo().getFieldValue());
    var response = ObtainTrialActions.obtainTrial(name, productCode, buildNumber, null, checksum, allocatedLicenses, accountName);
    var signature = response.getSignature();
    var signedContent = ResponseVerifier.signedContent(response);
    ResponseVerifier.verify(signedContent, signature == null ? "" : signature, new L[]{L.T_2});
    return response;
  }

  /**
   * Same request and verify sequence as the trial path, but without the account-name value.
   */
  private @NotNull ObtainFreeLicenseResponse requestFreeLicense(@NotNull String name, @NotNull List<String> allocatedLicenses)
      throws IOException, nd {
    var response = ObtainFreeLicenseActions.obtainFreeLicense(name, productCode, buildNumber, null, checksum, allocatedLicenses);
    var signature = response.getSignature();
    var signedContent = ResponseVerifier.signedContent(response);
    ResponseVerifier.verify(signedContent, signature == null ? "" : signature, new L[]{L.T_2});
    return response;
  }

  /**
   * Mirrors dispatchRequest: a missing account name fails at once, a LicenseException is rethrown
   * unchanged, and any other failure is wrapped, logged with detail and class name, and thrown. It
   * returns null when the service sends no usable document.
   */
  @Nullable
  public EndUserAgreement.Document getAgreement(@NotNull AccountInfo accountInfo, @NotNull String productId, @NotNull Version version) throws LicenseException {
    var name = accountInfo.getName();
    if (name == null) {
      throw createException(null);
    }

    try {
      return requestAgreement(accountInfo, productId, version);
    } catch (LicenseException ex) {
      throw ex;
    } catch (Throwable thr) {
      var exception = LicenseException.wrap(thr);
      var detail = exception.getDetail();
      var info = LOG;
      if (detail == null) {
        detail = "";
      }
      info.info(decodeString(490578445, 490575046, (int) 138092279087543L) + detail
                + decodeString(490578444, 490589488, (int) 138092279087543L) + thr.getClass().getName() + "");
      throw exception;
    }
  }

  /**
   * Chooses whose license info supplies the vendor id and whether to ask for the EAP variant,
   * sends the request, checks the response code and builds the document.
   */
  @Nullable
  private EndUserAgreement.Document requestAgreement(@NotNull AccountInfo accountInfo, @NotNull String productId, @NotNull Version version)
      throws IOException, nd, LicenseException {
    LicenseInfo licenseInfo = context.getLicenseInfo();
    // The EAP flag is set only when this client's product matches the licensed product and the
    // running application reports itself as EAP; a different product never requests it.
    var sameProduct = ProductMatcher.matches(licenseInfo.getProduct().getCode(), productCode);
    var requestIdeaEapCode = sameProduct && ApplicationInfoImpl.getShadowInstance().isEAP();

    // products other than the licensed one may carry their own agreement info
    LicenseInfo intellijAgreementInfo = !sameProduct && context instanceof AgreementAwareContext
                                        ? ((AgreementAwareContext)context).getAgreementInfo(productCode) : null;
    // Falls back to the licensed product's info when the product matches or the context offers no
    // agreement info for this product code.
    LicenseInfo actualAgreementInfo = intellijAgreementInfo == null ? licenseInfo : intellijAgreementInfo;
    var vendorId = readStringValue(actualAgreementInfo.getFieldValue());
    var response = ObtainAgreementActions.obtainAgreement(productCode, productId, version.toString(), vendorId, accountInfo.getName(), null, checksum, requestIdeaEapCode);
    // An unknown version selects a different feedback text than a known one; both are formatted
    // with the product code.
    var feedbackUrl = version.isUnknown()
                      ? FeedbackUrlBuilder.format(decodeString(-851569156, 851549687, (int) 121512363193924L), productCode)
                      : FeedbackUrlBuilder.format(decodeString(-851569155, -851552759, (int) 121512363193924L), productCode);
    // Checked before reading the document, so a failed response throws instead of returning null.
    checkResponse(response, feedbackUrl, accountInfo.getAlias());
    return toDocument(response);
  }

  /**
   * Both parts are required: if either the HTML or the plain text is null or empty, no document is
   * built and null is returned.
   */
  @Nullable
  private static EndUserAgreement.Document toDocument(@NotNull ObtainAgreementResponse response) {
    var html = response.getDocumentHtml();
    if (html == null || html.isEmpty()) return null;
    var text = response.getDocumentText();
    if (text == null || text.isEmpty()) return null;
    return new EndUserAgreement.Document(text, html);
  }

  /**
   * OK returns at once; an INTERNAL_ERROR whose action is OfferFeedback throws LicenseFailure with
   * the server's message, or the default message when that is blank; every other non-OK case,
   * including INTERNAL_ERROR with another action, throws AgreementException built from the
   * feedback text and the response.
   */
  private static <T extends AbstractResponse> void checkResponse(@NotNull T response, @NlsSafe @NotNull String feedbackUrl, @Nullable String description)
      throws LicenseException {
    if (response.getResponseCode() == ResponseCode.OK) return;
    var message = response.getMessage();
    if (response.getResponseCode() == ResponseCode.INTERNAL_ERROR) {
      var action = response.getAction();
      if (action == Action.OfferFeedback) {
        throw createException(message);
      }
    }
    var msg = feedbackUrl;
    if (description != null) {
      // The description, the account alias from the callers, is joined to the feedback text with a
      // decoded separator only when present.
      msg = msg + decodeString(-391689884, 391699403, (int) 12442128558802L) + description;
    }
    throw AgreementException.create(msg, response);
  }

  /**
   * A null, empty or whitespace-only message is replaced by a formatted default message with no
   * arguments, so the failure always carries a non-blank text.
   */
  private static @NotNull LicenseFailure createException(@NlsSafe String message) {
    message = StringUtil.isEmptyOrSpaces(message)
              ? FeedbackUrlBuilder.format(decodeString(-1594335811, 1594349259, (int) 60604689169930L), new Object[0])
              : message;
    return new LicenseFailure(message);
  }

  /**
   * Only an Account field value is read: its details are looked up by DescriptionKey, and a
   * non-String result or any other field type gives null.
   */
  private static @Nullable String readStringValue(@Nullable FieldValue fv) {
    if (fv instanceof Account) {
      var paymentDetailsProvider = ((Account)fv).getDetails();
      var value = paymentDetailsProvider.lookup(new DescriptionKey());
      return value instanceof String ? (String)value : null;
    }
    return null;
  }

  /**
   * Returns the string for one table slot, decoding it on first use; the slot comes from key1 and
   * key3, while key2 only feeds the XOR keys, so callers using the same key1 and key3 share a
   * slot.
   */
  private static String decodeString(int key1, int key2, int key3) {
    // The mask allows 0 to 65535, but only results below 55 index the tables, so every caller's
    // key1 and key3 must combine to such a slot.
    final int decoderSlot = (key1 ^ key3 ^ 0x63BE) & 0xFFFF;

    // Decoding happens once per slot; later calls skip straight to the cached, interned value.
    if (stringCache[decoderSlot] == null) {
      char[] decodeChars = stringTable[decoderSlot].toCharArray();
      int decodeKey;
      // The low byte of the entry's first character picks a base key from a fixed 256-way mapping,
      // with the default branch covering value 255; the first character is itself decoded in the
      // loop below.
      switch ((decodeChars[0]) & 0xFF) {
        case 0: {
          decodeKey = 59;
          break;
        }
        case 1: {
          decodeKey = 184;
          break;
        }
        case 2: {
          decodeKey = 236;
          break;
        }
        case 3: {
          decodeKey = 228;
          break;
        }
        case 4: {
          decodeKey = 104;
          break;
        }
        case 5: {
          decodeKey = 164;
          break;
        }
        case 6: {
          decodeKey = 223;
          break;
        }
        case 7: {
          decodeKey = 53;
          break;
        }
        case 8: {
          decodeKey = 143;
          break;
        }
        case 9: {
          decodeKey = 115;
          break;
        }
        case 10: {
          decodeKey = 14;
          break;
        }
        case 11: {
          decodeKey = 49;
          break;
        }
        case 12: {
          decodeKey = 12;
          break;
        }
        case 13: {
          decodeKey = 7;
          break;
        }
        case 14: {
          decodeKey = 121;
          break;
        }
        case 15: {
          decodeKey = 238;
          break;
        }
        case 16: {
          decodeKey = 211;
          break;
        }
        case 17: {
          decodeKey = 193;
          break;
        }
        case 18: {
          decodeKey = 177;
          break;
        }
        case 19: {
          decodeKey = 132;
          break;
        }
        case 20: {
          decodeKey = 50;
          break;
        }
        case 21: {
          decodeKey = 224;
          break;
        }
        case 22: {
          decodeKey = 75;
          break;
        }
        case 23: {
          decodeKey = 66;
          break;
        }
        case 24: {
          decodeKey = 63;
          break;
        }
        case 25: {
          decodeKey = 47;
          break;
        }
        case 26: {
          decodeKey = 218;
          break;
        }
        case 27: {
          decodeKey = 74;
          break;
        }
        case 28: {
          decodeKey = 237;
          break;
        }
        case 29: {
          decodeKey = 171;
          break;
        }
        case 30: {
          decodeKey = 197;
          break;
        }
        case 31: {
          decodeKey = 253;
          break;
        }
        case 32: {
          decodeKey = 129;
          break;
        }
        case 33: {
          decodeKey = 81;
          break;
        }
        case 34: {
          decodeKey = 232;
          break;
        }
        case 35: {
          decodeKey = 194;
          break;
        }
        case 36: {
          decodeKey = 96;
          break;
        }
        case 37: {
          decodeKey = 101;
          break;
        }
        case 38: {
          decodeKey = 135;
          break;
        }
        case 39: {
          decodeKey = 98;
          break;
        }
        case 40: {
          decodeKey = 90;
          break;
        }
        case 41: {
          decodeKey = 51;
          break;
        }
        case 42: {
          decodeKey = 136;
          break;
        }
        case 43: {
          decodeKey = 191;
          break;
        }
        case 44: {
          decodeKey = 168;
          break;
        }
        case 45: {
          decodeKey = 248;
          break;
        }
        case 46: {
          decodeKey = 28;
          break;
        }
        case 47: {
          decodeKey = 84;
          break;
        }
        case 48: {
          decodeKey = 217;
          break;
        }
        case 49: {
          decodeKey = 64;
          break;
        }
        case 50: {
          decodeKey = 128;
          break;
        }
        case 51: {
          decodeKey = 18;
          break;
        }
        case 52: {
          decodeKey = 65;
          break;
        }
        case 53: {
          decodeKey = 107;
          break;
        }
        case 54: {
          decodeKey = 188;
          break;
        }
        case 55: {
          decodeKey = 154;
          break;
        }
        case 56: {
          decodeKey = 151;
          break;
        }
        case 57: {
          decodeKey = 25;
          break;
        }
        case 58: {
          decodeKey = 60;
          break;
        }
        case 59: {
          decodeKey = 163;
          break;
        }
        case 60: {
          decodeKey = 73;
          break;
        }
        case 61: {
          decodeKey = 161;
          break;
        }
        case 62: {
          decodeKey = 179;
          break;
        }
        case 63: {
          decodeKey = 220;
          break;
        }
        case 64: {
          decodeKey = 235;
          break;
        }
        case 65: {
          decodeKey = 71;
          break;
        }
        case 66: {
          decodeKey = 80;
          break;
        }
        case 67: {
          decodeKey = 23;
          break;
        }
        case 68: {
          decodeKey = 252;
          break;
        }
        case 69: {
          decodeKey = 93;
          break;
        }
        case 70: {
          decodeKey = 33;
          break;
        }
        case 71: {
          decodeKey = 137;
          break;
        }
        case 72: {
          decodeKey = 97;
          break;
        }
        case 73: {
          decodeKey = 134;
          break;
        }
        case 74: {
          decodeKey = 186;
          break;
        }
        case 75: {
          decodeKey = 122;
          break;
        }
        case 76: {
          decodeKey = 242;
          break;
        }
        case 77: {
          decodeKey = 216;
          break;
        }
        case 78: {
          decodeKey = 145;
          break;
        }
        case 79: {
          decodeKey = 1;
          break;
        }
        case 80: {
          decodeKey = 190;
          break;
        }
        case 81: {
          decodeKey = 162;
          break;
        }
        case 82: {
          decodeKey = 35;
          break;
        }
        case 83: {
          decodeKey = 106;
          break;
        }
        case 84: {
          decodeKey = 175;
          break;
        }
        case 85: {
          decodeKey = 87;
          break;
        }
        case 86: {
          decodeKey = 219;
          break;
        }
        case 87: {
          decodeKey = 123;
          break;
        }
        case 88: {
          decodeKey = 246;
          break;
        }
        case 89: {
          decodeKey = 58;
          break;
        }
        case 90: {
          decodeKey = 226;
          break;
        }
        case 91: {
          decodeKey = 43;
          break;
        }
        case 92: {
          decodeKey = 254;
          break;
        }
        case 93: {
          decodeKey = 169;
          break;
        }
        case 94: {
          decodeKey = 111;
          break;
        }
        case 95: {
          decodeKey = 0;
          break;
        }
        case 96: {
          decodeKey = 36;
          break;
        }
        case 97: {
          decodeKey = 138;
          break;
        }
        case 98: {
          decodeKey = 117;
          break;
        }
        case 99: {
          decodeKey = 214;
          break;
        }
        case 100: {
          decodeKey = 76;
          break;
        }
        case 101: {
          decodeKey = 95;
          break;
        }
        case 102: {
          decodeKey = 5;
          break;
        }
        case 103: {
          decodeKey = 172;
          break;
        }
        case 104: {
          decodeKey = 52;
          break;
        }
        case 105: {
          decodeKey = 127;
          break;
        }
        case 106: {
          decodeKey = 9;
          break;
        }
        case 107: {
          decodeKey = 38;
          break;
        }
        case 108: {
          decodeKey = 89;
          break;
        }
        case 109: {
          decodeKey = 29;
          break;
        }
        case 110: {
          decodeKey = 141;
          break;
        }
        case 111: {
          decodeKey = 227;
          break;
        }
        case 112: {
          decodeKey = 39;
          break;
        }
        case 113: {
          decodeKey = 225;
          break;
        }
        case 114: {
          decodeKey = 19;
          break;
        }
        case 115: {
          decodeKey = 100;
          break;
        }
        case 116: {
          decodeKey = 13;
          break;
        }
        case 117: {
          decodeKey = 206;
          break;
        }
        case 118: {
          decodeKey = 99;
          break;
        }
        case 119: {
          decodeKey = 17;
          break;
        }
        case 120: {
          decodeKey = 30;
          break;
        }
        case 121: {
          decodeKey = 8;
          break;
        }
        case 122: {
          decodeKey = 142;
          break;
        }
        case 123: {
          decodeKey = 205;
          break;
        }
        case 124: {
          decodeKey = 125;
          break;
        }
        case 125: {
          decodeKey = 68;
          break;
        }
        case 126: {
          decodeKey = 207;
          break;
        }
        case 127: {
          decodeKey = 77;
          break;
        }
        case 128: {
          decodeKey = 187;
          break;
        }
        case 129: {
          decodeKey = 118;
          break;
        }
        case 130: {
          decodeKey = 91;
          break;
        }
        case 131: {
          decodeKey = 116;
          break;
        }
        case 132: {
          decodeKey = 32;
          break;
        }
        case 133: {
          decodeKey = 196;
          break;
        }
        case 134: {
          decodeKey = 46;
          break;
        }
        case 135: {
          decodeKey = 181;
          break;
        }
        case 136: {
          decodeKey = 203;
          break;
        }
        case 137: {
          decodeKey = 159;
          break;
        }
        case 138: {
          decodeKey = 16;
          break;
        }
        case 139: {
          decodeKey = 146;
          break;
        }
        case 140: {
          decodeKey = 126;
          break;
        }
        case 141: {
          decodeKey = 241;
          break;
        }
        case 142: {
          decodeKey = 250;
          break;
        }
        case 143: {
          decodeKey = 213;
          break;
        }
        case 144: {
          decodeKey = 183;
          break;
        }
        case 145: {
          decodeKey = 192;
          break;
        }
        case 146: {
          decodeKey = 245;
          break;
        }
        case 147: {
          decodeKey = 139;
          break;
        }
        case 148: {
          decodeKey = 158;
          break;
        }
        case 149: {
          decodeKey = 198;
          break;
        }
        case 150: {
          decodeKey = 153;
          break;
        }
        case 151: {
          decodeKey = 208;
          break;
        }
        case 152: {
          decodeKey = 131;
          break;
        }
        case 153: {
          decodeKey = 251;
          break;
        }
        case 154: {
          decodeKey = 114;
          break;
        }
        case 155: {
          decodeKey = 108;
          break;
        }
        case 156: {
          decodeKey = 249;
          break;
        }
        case 157: {
          decodeKey = 240;
          break;
        }
        case 158: {
          decodeKey = 144;
          break;
        }
        case 159: {
          decodeKey = 180;
          break;
        }
        case 160: {
          decodeKey = 22;
          break;
        }
        case 161: {
          decodeKey = 11;
          break;
        }
        case 162: {
          decodeKey = 133;
          break;
        }
        case 163: {
          decodeKey = 54;
          break;
        }
        case 164: {
          decodeKey = 204;
          break;
        }
        case 165: {
          decodeKey = 239;
          break;
        }
        case 166: {
          decodeKey = 112;
          break;
        }
        case 167: {
          decodeKey = 85;
          break;
        }
        case 168: {
          decodeKey = 34;
          break;
        }
        case 169: {
          decodeKey = 37;
          break;
        }
        case 170: {
          decodeKey = 195;
          break;
        }
        case 171: {
          decodeKey = 102;
          break;
        }
        case 172: {
          decodeKey = 83;
          break;
        }
        case 173: {
          decodeKey = 182;
          break;
        }
        case 174: {
          decodeKey = 149;
          break;
        }
        case 175: {
          decodeKey = 105;
          break;
        }
        case 176: {
          decodeKey = 200;
          break;
        }
        case 177: {
          decodeKey = 6;
          break;
        }
        case 178: {
          decodeKey = 178;
          break;
        }
        case 179: {
          decodeKey = 148;
          break;
        }
        case 180: {
          decodeKey = 20;
          break;
        }
        case 181: {
          decodeKey = 215;
          break;
        }
        case 182: {
          decodeKey = 165;
          break;
        }
        case 183: {
          decodeKey = 209;
          break;
        }
        case 184: {
          decodeKey = 2;
          break;
        }
        case 185: {
          decodeKey = 120;
          break;
        }
        case 186: {
          decodeKey = 79;
          break;
        }
        case 187: {
          decodeKey = 124;
          break;
        }
        case 188: {
          decodeKey = 4;
          break;
        }
        case 189: {
          decodeKey = 69;
          break;
        }
        case 190: {
          decodeKey = 48;
          break;
        }
        case 191: {
          decodeKey = 41;
          break;
        }
        case 192: {
          decodeKey = 31;
          break;
        }
        case 193: {
          decodeKey = 147;
          break;
        }
        case 194: {
          decodeKey = 72;
          break;
        }
        case 195: {
          decodeKey = 103;
          break;
        }
        case 196: {
          decodeKey = 222;
          break;
        }
        case 197: {
          decodeKey = 155;
          break;
        }
        case 198: {
          decodeKey = 150;
          break;
        }
        case 199: {
          decodeKey = 210;
          break;
        }
        case 200: {
          decodeKey = 70;
          break;
        }
        case 201: {
          decodeKey = 88;
          break;
        }
        case 202: {
          decodeKey = 160;
          break;
        }
        case 203: {
          decodeKey = 247;
          break;
        }
        case 204: {
          decodeKey = 109;
          break;
        }
        case 205: {
          decodeKey = 233;
          break;
        }
        case 206: {
          decodeKey = 45;
          break;
        }
        case 207: {
          decodeKey = 78;
          break;
        }
        case 208: {
          decodeKey = 130;
          break;
        }
        case 209: {
          decodeKey = 185;
          break;
        }
        case 210: {
          decodeKey = 234;
          break;
        }
        case 211: {
          decodeKey = 140;
          break;
        }
        case 212: {
          decodeKey = 21;
          break;
        }
        case 213: {
          decodeKey = 231;
          break;
        }
        case 214: {
          decodeKey = 92;
          break;
        }
        case 215: {
          decodeKey = 61;
          break;
        }
        case 216: {
          decodeKey = 57;
          break;
        }
        case 217: {
          decodeKey = 176;
          break;
        }
        case 218: {
          decodeKey = 199;
          break;
        }
        case 219: {
          decodeKey = 3;
          break;
        }
        case 220: {
          decodeKey = 82;
          break;
        }
        case 221: {
          decodeKey = 202;
          break;
        }
        case 222: {
          decodeKey = 221;
          break;
        }
        case 223: {
          decodeKey = 212;
          break;
        }
        case 224: {
          decodeKey = 167;
          break;
        }
        case 225: {
          decodeKey = 156;
          break;
        }
        case 226: {
          decodeKey = 26;
          break;
        }
        case 227: {
          decodeKey = 244;
          break;
        }
        case 228: {
          decodeKey = 189;
          break;
        }
        case 229: {
          decodeKey = 56;
          break;
        }
        case 230: {
          decodeKey = 110;
          break;
        }
        case 231: {
          decodeKey = 174;
          break;
        }
        case 232: {
          decodeKey = 230;
          break;
        }
        case 233: {
          decodeKey = 40;
          break;
        }
        case 234: {
          decodeKey = 166;
          break;
        }
        case 235: {
          decodeKey = 27;
          break;
        }
        case 236: {
          decodeKey = 42;
          break;
        }
        case 237: {
          decodeKey = 255;
          break;
        }
        case 238: {
          decodeKey = 152;
          break;
        }
        case 239: {
          decodeKey = 55;
          break;
        }
        case 240: {
          decodeKey = 44;
          break;
        }
        case 241: {
          decodeKey = 113;
          break;
        }
        case 242: {
          decodeKey = 119;
          break;
        }
        case 243: {
          decodeKey = 170;
          break;
        }
        case 244: {
          decodeKey = 15;
          break;
        }
        case 245: {
          decodeKey = 243;
          break;
        }
        case 246: {
          decodeKey = 24;
          break;
        }
        case 247: {
          decodeKey = 94;
          break;
        }
        case 248: {
          decodeKey = 157;
          break;
        }
        case 249: {
          decodeKey = 229;
          break;
        }
        case 250: {
          decodeKey = 173;
          break;
        }
        case 251: {
          decodeKey = 62;
          break;
        }
        case 252: {
          decodeKey = 10;
          break;
        }
        case 253: {
          decodeKey = 86;
          break;
        }
        case 254: {
          decodeKey = 201;
          break;
        }
        default: {
          decodeKey = 67;
          break;
        }
      }

      int key = decodeKey;
      // The low and second bytes of key2 ^ key3 each have the base key subtracted and are wrapped
      // into 0 to 255; a low byte of 10 with base key 59 gives 10 - 59 = -49, which becomes 207.
      int temp = key2 ^ key3;
      int loKey = (temp & 0xFF) - key;
      if (loKey < 0) loKey += 256;
      int hiKey = ((temp & 0xFFFF) >>> 8) - key;
      if (hiKey < 0) hiKey += 256;

      // Even positions use loKey and odd positions hiKey; after each character its key is rotated
      // right by three bits within a byte, so 1 becomes 32, and XORed with the decoded character,
      // so characters must be decoded in order.
      for (int i = 0; i < decodeChars.length; i++) {
        if (i % 2 == 0) {
          decodeChars[i] = (char)(decodeChars[i] ^ loKey);
          loKey = (((loKey >>> 3) | (loKey << 5)) ^ decodeChars[i]) & 0xFF;
        } else {
          decodeChars[i] = (char)(decodeChars[i] ^ hiKey);
          hiKey = (((hiKey >>> 3) | (hiKey << 5)) ^ decodeChars[i]) & 0xFF;
        }
      }

      // Interned before caching so every caller receives the same instance for a slot.
      stringCache[decoderSlot] = new String(decodeChars).intern();
    }
    return stringCache[decoderSlot];
  }

}
