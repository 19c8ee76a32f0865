/*
 * Turns the proxy service's SDK config, current proxy rule, device and network details and proxy
 * credentials into a serialized NativeConfig buffer. It also offers a native-library loader that
 * prefers a copy taken from inside the app's data directory. buildPbc sets the scalar settings
 * first, then the request headers, then asks buildRules for the ordered host-rule list and writes
 * each rule through writeRule. buildRules puts the fixed auth rule and the config-driven pattern
 * rules first, then per-host URL rules, then two catch-all rules and four prioritized fallback
 * rules. The int-to-enum converters map unknown codes to a default instead of failing.
 */
package com.albetor.ndk;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.albetor.sdk.dispatch.HostGroup;
import com.albetor.sdk.dispatch.IpDispatch;
import com.albetor.sdk.filelog.codec.Encoder;
import com.albetor.sdk.model.CollectionUtils;
import com.albetor.sdk.model.HeaderRule;
import com.albetor.sdk.model.HostRuleConfig;
import com.albetor.sdk.model.ProxyRule;
import com.albetor.sdk.model.SdkConfig;
import com.albetor.sdk.model.WspxProxy;
import com.albetor.sdk.proxy.Version;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.util.DeviceInfo;
import com.albetor.sdk.util.FileUtil;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetworkUtil;
import com.albetor.sdk.util.ProcessUtils;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

public class RuleConfigBuilder {
    /**
     * Set only by the ProxyService constructor. With the no-argument constructor it stays null, so
     * buildPbc fails inside its catch-all and returns null.
     */
    ProxyService service;
    String caCertPath;
    String certPath;
    String keyPath;

    public RuleConfigBuilder() {
    }

    /**
     * The library name "foo" becomes "libfoo.so". If copyLibraryToFiles succeeds and the copy
     * exists, it is loaded by absolute path; otherwise the library is loaded through
     * System.loadLibrary. Both paths return true, and a load failure surfaces as the error thrown
     * by System.load or System.loadLibrary rather than as false.
     */
    public static boolean loadNativeLibrary(Context context, String name) {
        String fileName = "lib" + name + ".so";
        if (copyLibraryToFiles(context, fileName)) {
            Log.d("MAA", "copyFromSdcardToFiles success");
            File filesDir = context.getFilesDir();
            if (filesDir != null) {
                File libFile = new File(filesDir, fileName);
                if (libFile.exists()) {
                    Log.i("MAA", String.format(Locale.US, "load %s from %s", new Object[]{fileName, libFile.getAbsolutePath()}));
                    System.load(libFile.getAbsolutePath());
                    return true;
                }
            }
        }

        Log.i("MAA", "load default " + fileName);
        System.loadLibrary(name);
        return true;
    }

    /**
     * Any existing copy in the files directory is deleted first, so when no valid source is found
     * the old copy is gone and loadNativeLibrary falls back to System.loadLibrary. It returns
     * false if the delete fails, the source is missing or outside the data directory, or the copy
     * throws.
     */
    private static boolean copyLibraryToFiles(Context context, String libName) {
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            return false;
        } else {
            File localLibFile = new File(filesDir, libName);
            if (localLibFile.exists() && !localLibFile.delete()) {
                Log.e("MAA", libName + " delete failed");
                return false;
            } else {
                String sdcardDir = ProcessUtils.getSdcardLibDir(context);
                if (!TextUtils.isEmpty(sdcardDir)) {
                    File sdcardLibFile = new File(sdcardDir, libName);
                    // The source must both exist and resolve, after canonicalization, to a path
                    // inside the app's data directory.
                    if (sdcardLibFile.exists() && isInPrivateDir(context, sdcardLibFile)) {
                        try {
                            FileUtil.copy(sdcardLibFile, localLibFile);
                            return true;
                        } catch (IOException copyError) {
                            return false;
                        }
                    }
                }

                return false;
            }
        }
    }

    private static boolean isInPrivateDir(Context context, File file) {
        try {
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            // Canonical paths resolve ".." segments and symbolic links before the prefix check.
            // The trailing separator keeps a sibling such as dataDir + "x" from passing as a child
            // of dataDir.
            return file.getCanonicalPath().startsWith(dataDir + File.separator);
        } catch (IOException pathError) {
            return false;
        }
    }

    /**
     * getFileStreamPath only builds a path in the app's files directory, so these three files need
     * not exist when the builder is created.
     */
    public RuleConfigBuilder(ProxyService proxyService) {
        this.service = proxyService;
        Context context = proxyService.getContext();
        caCertPath = context.getFileStreamPath("cacert.pem").getAbsolutePath();
        certPath = context.getFileStreamPath("wspx.cer").getAbsolutePath();
        keyPath = context.getFileStreamPath("wspx_rsa.key").getAbsolutePath();
    }

    /**
     * Builds the full ordered rule list for one buildPbc call. The order of the add calls is the
     * order in which writeRule sends the rules to the native config, so moving a block changes
     * that order. Most rules share the level from resolveLevel and the enabled flag of the current
     * rule.
     */
    private static List<HostRule> buildRules(ProxyRule currentRule, SdkConfig config, ProxyService service) {
        List<HostRule> rules = new ArrayList<>();
        NativeConfig.Level level = resolveLevel(currentRule);
        IpDispatch ipDispatch = service.getIpDispatch();
        HostGroup hostGroup = null;
        if(ipDispatch != null) {
            // The dispatch group is looked up by the current rule's group name. It stays null
            // without an IpDispatch, and then no rule gets dispatch content.
            hostGroup = (HostGroup)ipDispatch.getGroups().get(currentRule.groupName);
        }

        String wspxHostPattern;
        String authUrl = config.authServer.getUrl();
        if(!TextUtils.isEmpty(authUrl)) {
            wspxHostPattern = Uri.parse(authUrl).getAuthority();
            if(wspxHostPattern == null) {
                Logger.warn("%s get host error", authUrl);
                wspxHostPattern = null;
            } else {
                // Dots in the authority are escaped and ".*" is appended, so an authority
                // "a.b:8080" becomes the regex "a\.b:8080.*". A URL whose authority cannot be
                // parsed is logged and then treated like an absent one.
                wspxHostPattern = String.format(Locale.US, "%s.*", wspxHostPattern.replaceAll("\\.", "\\\\\\."));
            }
        } else {
            wspxHostPattern = null;
        }

        StringBuilder wspxBuilder = new StringBuilder();
        String wspxAuthHostPattern = String.format(Locale.US, "%s.*", "auth.vendor.example".replaceAll("\\.", "\\\\\\."));
        // With an auth URL the pattern becomes "(fixed).*|(auth).*" in grouped form, so either
        // host matches. Without one, only the fixed host pattern is used.
        if(wspxHostPattern != null) {
            wspxBuilder.append("(");
            wspxBuilder.append(wspxAuthHostPattern);
            wspxBuilder.append(")");
            wspxBuilder.append("|");
            wspxBuilder.append("(");
            wspxBuilder.append(wspxHostPattern);
            wspxBuilder.append(")");
        } else {
            wspxBuilder.append(wspxAuthHostPattern);
        }

        // This rule is added first and uses MATCH_0, case-sensitive matching and ACTION_2.
        HostRule wspxAuthRule = HostRule.create(wspxBuilder.toString(), NativeConfig.MatchKind.MATCH_0, false, NativeConfig.Action.ACTION_2);
        rules.add(wspxAuthRule);

        Object[] logArgs = new Object[]{config.authServer.getUrl()};
        String proxyHostName = config.proxyHostPattern;
        boolean hasProxyHost = false;
        // A non-empty proxyHostPattern takes precedence over proxyHostName and is added as a
        // case-insensitive TYPE_9 rule. Only this branch sets hasProxyHost, which later drops
        // type-9 URL rules.
        if(!TextUtils.isEmpty(proxyHostName)) {
            hasProxyHost = true;
            logArgs = new Object[]{proxyHostName};
            rules.add(HostRule.create(proxyHostName, true, NativeConfig.MatchKind.MATCH_0));
        } else {
            proxyHostName = config.proxyHostName;
            // The fallback proxyHostName rule uses HOST matching and is case-sensitive, and it
            // leaves hasProxyHost false.
            if(!TextUtils.isEmpty(proxyHostName)) {
                logArgs = new Object[]{proxyHostName};
                HostRule authRule = HostRule.create(proxyHostName, false, NativeConfig.MatchKind.HOST);
                rules.add(authRule);
            }
        }

        String invertedRegexHost = config.invertedRegexHost;
        HostRule invertedRegexRule;
        if(!TextUtils.isEmpty(invertedRegexHost)) {
            logArgs = new Object[]{invertedRegexHost};
            // The inverted host is always matched with HOST kind and ACTION_2, regardless of any
            // configured kind.
            invertedRegexRule = HostRule.create(invertedRegexHost, NativeConfig.MatchKind.HOST, false, NativeConfig.Action.ACTION_2);
            rules.add(invertedRegexRule);
        }

        String regexRule = config.regexRule;
        HostRule regexRuleEntry;
        if(!TextUtils.isEmpty(regexRule)) {
            logArgs = new Object[]{regexRule};
            // The match kind comes from config, and an unknown code becomes HOST through
            // convertMatchKind. This rule is case-sensitive, while the invert rule below is
            // case-insensitive.
            regexRuleEntry = HostRule.create(regexRule, convertMatchKind(config.regexRuleKind), false, NativeConfig.Action.ACTION_2);
            rules.add(regexRuleEntry);
        }

        String regexInvertRule = config.regexInvertRule;
        if(!TextUtils.isEmpty(regexInvertRule)) {
            logArgs = new Object[]{regexInvertRule};
            HostRule regexInvertEntry = HostRule.create(regexInvertRule, convertMatchKind(config.regexInvertKind), true, NativeConfig.Action.ACTION_2);
            rules.add(regexInvertEntry);
        }

        List<HostRuleConfig> hostRuleConfigs = config.hostRules;
        if(CollectionUtils.notEmpty(hostRuleConfigs)) {
            Iterator<HostRuleConfig> hostRuleItem = hostRuleConfigs.iterator();

            while(hostRuleItem.hasNext()) {
                HostRuleConfig hostRuleConfig = hostRuleItem.next();
                // Each configured host contributes one HostRule per URL rule, carrying that host's
                // tag, host, detail and group.
                Iterator<HostRuleConfig.UrlRule> urlRuleItem = hostRuleConfig.urlRules.iterator();

                while(urlRuleItem.hasNext()) {
                    HostRuleConfig.UrlRule urlRule = urlRuleItem.next();
                    // type 9 url rules are replaced by the proxy host rule when one is set
                    if(urlRule.ruleType == 9 && hasProxyHost) {
                        doNothing();
                    } else {
                        logArgs = new Object[]{urlRule.pattern};
                        HostRule urlHostRule = new HostRule();
                        urlHostRule.tag = hostRuleConfig.tag;
                        urlHostRule.pattern = urlRule.pattern;
                        urlHostRule.host = hostRuleConfig.host;
                        urlHostRule.detail = hostRuleConfig.detail;
                        urlHostRule.matchType = urlRule.matchType;
                        urlHostRule.content = "";
                        // Dispatch content is looked up only when a group exists and the host is a
                        // name rather than an IP address, so IP hosts keep the empty string set
                        // just above.
                        if(hostGroup != null && !ProcessUtils.isIpAddress(urlHostRule.host)) {
                            urlHostRule.content = hostGroup.getContent(hostRuleConfig.dispatchKey);
                        }

                        urlHostRule.group = convertGroup(hostRuleConfig.group);
                        urlHostRule.ruleType = convertRuleType(urlRule.ruleType);
                        urlHostRule.matchKind = convertMatchKind(urlRule.matchKind);
                        urlHostRule.level = level;
                        urlHostRule.timeout = 0L;
                        urlHostRule.enabled = currentRule.enabled;
                        // The mode comes from the URL rule's own code, while the catch-all and
                        // fallback rules below keep the default MODE_1.
                        urlHostRule.mode = NativeConfig.RuleMode.fromCode(urlRule.mode);
                        rules.add(urlHostRule);
                    }
                }
            }
        }

        String dispatchContent = "";
        // The shared dispatch content for the catch-all and fallback rules follows the same rule:
        // it is empty for an IP host or when there is no group.
        if(hostGroup != null && !ProcessUtils.isIpAddress(currentRule.host)) {
            dispatchContent = hostGroup.getContent(service.getConfig().dispatchKey);
        }

        HostRule wspxHostRule = new HostRule();
        wspxHostRule.tag = "maa";
        wspxHostRule.pattern = "^http://.*";
        wspxHostRule.host = currentRule.host;
        wspxHostRule.detail = currentRule.detail;
        wspxHostRule.matchType = currentRule.httpMatchType;
        wspxHostRule.content = dispatchContent;
        wspxHostRule.group = convertGroup(config.ruleGroup);
        wspxHostRule.ruleType = convertRuleType(currentRule.httpRuleType);
        wspxHostRule.matchKind = convertMatchKind(config.regexInvertKind);
        wspxHostRule.level = level;
        wspxHostRule.timeout = 0L;
        wspxHostRule.enabled = currentRule.enabled;
        // Only an HTTP rule of TYPE_0 gets ACTION_1; any other type keeps the default ACTION_0.
        if(wspxHostRule.ruleType == NativeConfig.RuleType.TYPE_0) {
            wspxHostRule.action = NativeConfig.Action.ACTION_1;
        }

        logArgs = new Object[]{wspxHostRule.pattern};
        rules.add(wspxHostRule);
        // The ".*" rule is added after the HTTP one and uses the general match type and rule type.
        // It keeps the default action whatever its type.
        HostRule wspxHostAllRule = new HostRule();
        wspxHostAllRule.tag = "maa";
        wspxHostAllRule.pattern = ".*";
        wspxHostAllRule.host = currentRule.host;
        wspxHostAllRule.detail = currentRule.detail;
        wspxHostAllRule.matchType = currentRule.matchType;
        wspxHostAllRule.content = dispatchContent;
        wspxHostAllRule.group = convertGroup(config.ruleGroup);
        wspxHostAllRule.ruleType = convertRuleType(currentRule.ruleType);
        wspxHostAllRule.matchKind = convertMatchKind(config.regexInvertKind);
        wspxHostAllRule.level = level;
        wspxHostAllRule.timeout = 0L;
        wspxHostAllRule.enabled = currentRule.enabled;
        rules.add(wspxHostAllRule);
        // The fallback rules always come last, after both catch-all rules.
        List<HostRule> fallbackRules = buildFallbackRules(config, currentRule, dispatchContent);
        rules.addAll(fallbackRules);
        logArgs = new Object[]{".*"};
        return rules;
    }

    /**
     * Returns four rules in the order HTTP, all, HTTP, all. The first pair has priority 1 and the
     * second priority 2; otherwise the pairs are identical. Unlike the catch-all rules in
     * buildRules, all four use HOST match kind and never switch to ACTION_1.
     */
    private static List<HostRule> buildFallbackRules(SdkConfig config, ProxyRule currentRule, String dispatchContent) {
        ArrayList<HostRule> rules = new ArrayList<>();
        NativeConfig.Level level = resolveLevel(currentRule);
        HostRule httpRule = new HostRule();
        httpRule.tag = "maa";
        httpRule.pattern = "^http://.*";
        httpRule.host = currentRule.host;
        httpRule.matchType = currentRule.httpMatchType;
        httpRule.detail = currentRule.detail;
        httpRule.content = dispatchContent;
        httpRule.group = convertGroup(config.ruleGroup);
        httpRule.ruleType = convertRuleType(currentRule.httpRuleType);
        httpRule.matchKind = NativeConfig.MatchKind.HOST;
        httpRule.level = level;
        httpRule.priority = 1;
        httpRule.timeout = 0L;
        httpRule.enabled = currentRule.enabled;
        rules.add(httpRule);
        HostRule allRule = new HostRule();
        allRule.tag = "maa";
        allRule.pattern = ".*";
        allRule.host = currentRule.host;
        allRule.matchType = currentRule.matchType;
        allRule.detail = currentRule.detail;
        allRule.content = dispatchContent;
        allRule.group = convertGroup(config.ruleGroup);
        allRule.ruleType = convertRuleType(currentRule.ruleType);
        allRule.matchKind = NativeConfig.MatchKind.HOST;
        allRule.level = level;
        allRule.priority = 1;
        allRule.timeout = 0L;
        allRule.enabled = currentRule.enabled;
        rules.add(allRule);
        HostRule secondHttpRule = new HostRule();
        secondHttpRule.tag = "maa";
        secondHttpRule.pattern = "^http://.*";
        secondHttpRule.host = currentRule.host;
        secondHttpRule.matchType = currentRule.httpMatchType;
        secondHttpRule.detail = currentRule.detail;
        secondHttpRule.content = dispatchContent;
        secondHttpRule.group = convertGroup(config.ruleGroup);
        secondHttpRule.ruleType = convertRuleType(currentRule.httpRuleType);
        secondHttpRule.matchKind = NativeConfig.MatchKind.HOST;
        secondHttpRule.level = level;
        secondHttpRule.priority = 2;
        secondHttpRule.timeout = 0L;
        secondHttpRule.enabled = currentRule.enabled;
        rules.add(secondHttpRule);
        HostRule secondAllRule = new HostRule();
        secondAllRule.tag = "maa";
        secondAllRule.pattern = ".*";
        secondAllRule.host = currentRule.host;
        secondAllRule.matchType = currentRule.matchType;
        secondAllRule.detail = currentRule.detail;
        secondAllRule.content = dispatchContent;
        secondAllRule.group = convertGroup(config.ruleGroup);
        secondAllRule.ruleType = convertRuleType(currentRule.ruleType);
        secondAllRule.matchKind = NativeConfig.MatchKind.HOST;
        secondAllRule.level = level;
        secondAllRule.priority = 2;
        secondAllRule.timeout = 0L;
        secondAllRule.enabled = currentRule.enabled;
        rules.add(secondAllRule);
        return rules;
    }

    private static String buildHostPattern(String proxyHostUrl, String baseHost) {
        String originalHost = null;
        if (!TextUtils.isEmpty(proxyHostUrl)) {
            String host = Uri.parse(proxyHostUrl).getAuthority();
            if (host == null) {
                Logger.warn("%s get host error", proxyHostUrl);
                host = null;
            } else {
                host =  host.replaceAll("\\.", "\\\\\\.");
                originalHost = String.format(Locale.US, "%s.*", host);
            }
        } else {
            originalHost = null;
        }

        StringBuilder regExpBuilder = new StringBuilder();
        String regExpPattern = String.format(Locale.US, "%s.*", (baseHost).replaceAll("\\.", "\\\\\\."));
        if (originalHost != null) {
            regExpBuilder.append("(").append(regExpPattern).append(")").append("|").append("(").append(originalHost).append(")");
        } else {
            regExpBuilder.append(regExpPattern);
        }
        return regExpBuilder.toString();
    }

    /**
     * Codes 0 to 3 map directly; any other code falls back to GROUP_0.
     */
    static NativeConfig.RuleGroup convertGroup(int code) {
        switch(code) {
            case 0:
                return NativeConfig.RuleGroup.GROUP_0;
            case 1:
                return NativeConfig.RuleGroup.GROUP_1;
            case 2:
                return NativeConfig.RuleGroup.GROUP_2;
            case 3:
                return NativeConfig.RuleGroup.GROUP_3;
            default:
                return NativeConfig.RuleGroup.GROUP_0;
        }
    }

    /**
     * Codes 0 to 12 map directly, and any other code becomes TYPE_0. For example, code 13 yields
     * TYPE_0, which buildPbc then excludes from status assignment.
     */
    static NativeConfig.RuleType convertRuleType(int code) {
        switch (code) {
            case 0:
                return NativeConfig.RuleType.TYPE_0;
            case 1:
                return NativeConfig.RuleType.TYPE_1;
            case 2:
                return NativeConfig.RuleType.TYPE_2;
            case 3:
                return NativeConfig.RuleType.TYPE_3;
            case 4:
                return NativeConfig.RuleType.TYPE_4;
            case 5:
                return NativeConfig.RuleType.TYPE_5;
            case 6:
                return NativeConfig.RuleType.TYPE_6;
            case 7:
                return NativeConfig.RuleType.TYPE_7;
            case 8:
                return NativeConfig.RuleType.TYPE_8;
            case 9:
                return NativeConfig.RuleType.TYPE_9;
            case 10:
                return NativeConfig.RuleType.TYPE_10;
            case 11:
                return NativeConfig.RuleType.TYPE_11;
            case 12:
                return NativeConfig.RuleType.TYPE_12;
            default:
                return NativeConfig.RuleType.TYPE_0;
        }
    }

    /**
     * Code 0 maps to MATCH_0, not to HOST. Only codes outside 0 to 2 produce the warning, and they
     * also become HOST.
     */
    static NativeConfig.MatchKind convertMatchKind(int code) {
        switch (code) {
            case 0:
                return NativeConfig.MatchKind.MATCH_0;
            case 1:
                return NativeConfig.MatchKind.MATCH_1;
            case 2:
                return NativeConfig.MatchKind.HOST;
            default:
                Logger.warn("Ilegal regex match type %d, use host match", Integer.valueOf(code));
                return NativeConfig.MatchKind.HOST;
        }
    }

    /**
     * Mode 3 forces LEVEL_0 regardless of the level code. Otherwise codes 4 and 5 both give
     * LEVEL_4, and 0 or any unknown code gives LEVEL_1.
     */
    private static NativeConfig.Level resolveLevel(ProxyRule rule) {
        if (rule.mode == 3) {
            return NativeConfig.Level.LEVEL_0;
        } else {
            switch (rule.level) {
                case 1:
                    return NativeConfig.Level.LEVEL_1;
                case 2:
                    return NativeConfig.Level.LEVEL_2;
                case 3:
                    return NativeConfig.Level.LEVEL_3;
                case 4:
                case 5:
                    return NativeConfig.Level.LEVEL_4;
                default:
                    return NativeConfig.Level.LEVEL_1;
            }
        }
    }

    /**
     * Codes 0 to 2 map directly; anything else, including negative codes, gives STATUS_0.
     */
    public static NativeConfig.Status toStatus(int code) {
        NativeConfig.Status status;
        switch (code) {
            case 0:
                status = NativeConfig.Status.STATUS_0;
                break;
            case 1:
                status = NativeConfig.Status.STATUS_1;
                break;
            case 2:
                status = NativeConfig.Status.STATUS_2;
                break;
            default:
                status = NativeConfig.Status.STATUS_0;
        }
        return status;
    }

    /**
     * Writes one rule through the builder's rule setters; buildPbc calls it once per rule in list
     * order. The timeout is written as the literal 0, not as rule.timeout, although every rule
     * built here sets timeout to 0 anyway.
     */
    private static void writeRule(NativeConfig.Builder pbcWriter, HostRule rule) {
        pbcWriter.setRuleTag(rule.tag);
        pbcWriter.setRuleGroup(rule.group);
        pbcWriter.setRuleHost(rule.host);
        pbcWriter.setRuleMatchType(rule.matchType);
        pbcWriter.setRuleType(rule.ruleType);
        pbcWriter.setRulePattern(rule.pattern);
        pbcWriter.setRuleDetail(rule.detail);
        pbcWriter.setRuleIgnoreCase(rule.ignoreCase);
        pbcWriter.setRuleMatchKind(rule.matchKind);
        pbcWriter.setRulePriority(rule.priority);
        pbcWriter.setRuleLevel(rule.level);
        pbcWriter.setRuleTimeout(0);
        pbcWriter.setRuleEnabled(rule.enabled);
        pbcWriter.setRuleStatus(rule.status);
        pbcWriter.setRuleAction(rule.action);
        pbcWriter.setRuleMode(rule.mode);
        pbcWriter.setRuleContent(rule.content);
    }

    /**
     * Uses the same mapping as the network-type switch in buildPbc: codes 0 to 4 map directly, and
     * others give NET_3.
     */
    private static NativeConfig.NetType convertNetType(int code) {
        switch(code) {
            case 0:
                return NativeConfig.NetType.NET_0;
            case 1:
                return NativeConfig.NetType.NET_1;
            case 2:
                return NativeConfig.NetType.NET_2;
            case 3:
                return NativeConfig.NetType.NET_3;
            case 4:
                return NativeConfig.NetType.NET_4;
            default:
                return NativeConfig.NetType.NET_3;
        }
    }

    /**
     * Uses the larger screen dimension as the size. For example, with rates "2000,75;1000,90", a
     * 1080x2340 screen gives size 2340 and rate 75. Empty rates or a NumberFormatException give
     * 100, while other parse errors propagate to buildPbc's catch-all.
     */
    static int resizeRate(String rates, int width, int height) {
        if(TextUtils.isEmpty(rates)) {
            return 100;
        } else {
            try {
                int maxSize = Math.max(width, height);
                Object[] sizeArgs = new Object[]{Integer.valueOf(width), Integer.valueOf(height)};
                RateTable rateTable = new RateTable(rates);
                int rate = rateTable.rateFor(maxSize);
                Object[] rateArgs = new Object[]{Integer.valueOf(maxSize), Integer.valueOf(rate)};
                return rate;
            } catch (NumberFormatException parseError) {
                Logger.error("Use default rate because get resize rate error：", parseError);
                return 100;
            }
        }
    }

    /**
     * Assembles the whole native config and returns its serialized bytes. Any Throwable, such as a
     * null service, config or rule, is logged and turned into a null return, so callers must
     * handle null.
     */
    public byte[] buildPbc() {
        try {
            SdkConfig config = service.getConfig();
            ProxyRule currentRule = service.getCurrentRule();
            DeviceInfo deviceInfo = service.getPathStore();
            String deviceId = deviceInfo.getUniqueId();
            NativeConfig.Builder configBuilder = new NativeConfig.Builder();
            configBuilder.setCaCertPath(caCertPath);
            configBuilder.setKeyPath(keyPath);
            configBuilder.setCertPath(certPath);
            configBuilder.setUniqueId(deviceId);
            // getBytes uses the platform default charset. Long.toHexString gives lowercase hex
            // without leading zeros, so a CRC value of 0x0ABC becomes "abc".
            byte[] deviceIdBytes = deviceId.getBytes();
            CRC32 crc = new CRC32();
            crc.update(deviceIdBytes);
            String deviceIdCrc = Long.toHexString(crc.getValue());
            configBuilder.setUniqueIdCrc(deviceIdCrc);
            String displayId = deviceInfo.getDisplayId();
            configBuilder.setDisplayId(displayId);
            int netTypeCode = service.getNetworkInfo().getType();
            NativeConfig.NetType netType;
            switch(netTypeCode) {
                case 0:
                    netType = NativeConfig.NetType.NET_0;
                    break;
                case 1:
                    netType = NativeConfig.NetType.NET_1;
                    break;
                case 2:
                    netType = NativeConfig.NetType.NET_2;
                    break;
                case 3:
                    netType = NativeConfig.NetType.NET_3;
                    break;
                case 4:
                    netType = NativeConfig.NetType.NET_4;
                    break;
                default:
                    netType = NativeConfig.NetType.NET_3;
                    break;
            }

            configBuilder.setNetType(netType);
            configBuilder.setProxyEnabled(!config.proxyDisabled);
            // The flag is the inverse of tunnelEnabled, and the tunnel address below is written
            // only when the tunnel is enabled.
            configBuilder.setTunnelDisabled(!config.tunnelEnabled);
            configBuilder.setReportHost(config.reportHost);
            configBuilder.setReportPort(config.reportPort);
            configBuilder.setReportInterval(config.reportInterval);
            configBuilder.setLogLevel(config.logLevel);
            configBuilder.setAccelerateType(service.getAccelerateType());
            configBuilder.setAccelerated(service.isAccelerated());
            configBuilder.setCompressEnabled(config.compressEnabled);
            if(config.tunnelEnabled) {
                configBuilder.setTunnelAddress(config.tunnelAddress);
            }

            String serviceDeviceId = ProxyService.getDeviceId();
            if(serviceDeviceId != null) {
                configBuilder.setDeviceId(serviceDeviceId);
            }

            // MODE_0 is chosen when the service reports support or the config forces it. Only an
            // unsupported service without forcing gets MODE_1.
            boolean limitedAccelerate = !service.isSupported() && !config.supportForced ? false : true;
            configBuilder.setAccelerateMode(limitedAccelerate ? NativeConfig.AccelerateMode.MODE_0 : NativeConfig.AccelerateMode.MODE_1);
            String deviceKey = ProxyService.getDeviceKey();
            if(deviceKey != null) {
                configBuilder.setDeviceKey(deviceKey);
            }

            String extraInfo = config.extraInfo;
            if(!TextUtils.isEmpty(extraInfo)) {
                configBuilder.setExtraInfo(extraInfo);
            }
            int loadingRate = resizeRate(config.resizeRates, deviceInfo.getScreenWidth(), deviceInfo.getScreenHeight());
            configBuilder.setResizeRate(loadingRate);
            writeExtraHeaders(configBuilder, config.extraHeaders);
            configBuilder.setSessionTimeout(config.sessionTimeout);
            String proxyHost = service.getProxyConfig().host;
            if(!TextUtils.isEmpty(proxyHost)) {
                configBuilder.setProxyHost(proxyHost);
            }

            // A non-empty username also turns on the proxy auth flag. The password is written
            // whether or not a username was set.
            String proxyUsername = service.getProxyConfig().username;
            if(!TextUtils.isEmpty(proxyUsername)) {
                configBuilder.setProxyUsername(proxyUsername);
                configBuilder.setProxyAuth(true);
            }

            String proxyPassword = service.getProxyConfig().password;
            configBuilder.setProxyPassword(proxyPassword);
            WspxProxy wspxProxy = config.wspxProxy;
            if(wspxProxy != null) {
                configBuilder.setWspxHost(wspxProxy.host);
                configBuilder.setWspxPort(wspxProxy.port);
                configBuilder.setWspxToken(wspxProxy.token);
            }

            String[] headers = buildHeaders();
            int headerCount = headers.length;
            for(int index = 0; index < headerCount; ++index) {
                String header = headers[index];
                configBuilder.addHeader(header);
            }

            NativeConfig.Status pbcStatus;
            // Only current-rule mode 1 reads the stored state through toStatus; every other mode
            // uses STATUS_0.
            if(currentRule.mode == 1) {
                int settingValue = service.getStoredState();
                pbcStatus = toStatus(settingValue);
            } else {
                pbcStatus = NativeConfig.Status.STATUS_0;
            }

            // This value is empty below API 26, and in that case no DNS servers are set.
            String dnsServers = getDnsServers(service.getContext());
            if(!TextUtils.isEmpty(dnsServers)) {
                configBuilder.setDnsServers(dnsServers);
            }

            String processName = ProcessUtils.getProcessName(service.getContext());
            Object[] logArgs = new Object[]{processName};
            if(!TextUtils.isEmpty(processName)) {
                configBuilder.setProcessName(processName);
            }

            boolean verifyServerCert = service.isVerifyServerCert();
            configBuilder.setVerifyServerCert(verifyServerCert);
            boolean hijackCheck = service.isHijackCheck();
            configBuilder.setHijackCheck(hijackCheck);
            int workerThreadNum = config.workerThreadNum;
            configBuilder.setWorkerThreadNum(workerThreadNum);
            // The rules are written in the order buildRules produced them.
            List<HostRule> hostRules = buildRules(currentRule, config, service);
            for (HostRule rule : hostRules) {
                // Rules of TYPE_0, TYPE_8 and TYPE_9 keep the STATUS_0 from their constructor;
                // every other type takes the status computed above.
                if(rule.ruleType != NativeConfig.RuleType.TYPE_0 && rule.ruleType != NativeConfig.RuleType.TYPE_9 && rule.ruleType != NativeConfig.RuleType.TYPE_8) {
                    rule.status = pbcStatus;
                }

                writeRule(configBuilder, rule);
            }

            return configBuilder.build().toByteArray();
        } catch (Throwable error) {
            Logger.error("to pbc buf", error);
            return null;
        }
    }

    /**
     * Produces three header lines: network type and name, SDK and config version, and the encoded
     * display id. The display-id line has no space after its colon, unlike the first two.
     */
    private String[] buildHeaders() {
        ArrayList<String> headerList = new ArrayList<>();
        DeviceInfo path = service.getPathStore();
        String netHeader = MessageFormat.format("Mato-Net: {0},{1}", new Object[]{NetworkUtil.getTypeName(path.getNetworkType()), service.getNetworkInfo().getName()});
        headerList.add(netHeader);
        String matoVersionHeader = MessageFormat.format("Mato-Version: {0},{1}", new Object[]{Version.sdkVersion(), Integer.valueOf(service.getConfig().configVersion)});
        headerList.add(matoVersionHeader);
        String displayIdValue = Encoder.encode(path.getDisplayId().getBytes());
        String displayIdHeader = MessageFormat.format("X-Maa-Display-Id:{0}", displayIdValue);
        headerList.add(displayIdHeader);
        return headerList.toArray(new String[headerList.size()]);
    }

    /**
     * For each header, writes its name, its enabled flag as 1 or 0, and its values joined with a
     * trailing ";". For example, ["a","b"] becomes "a;b;", and null values become "". A null or
     * empty list writes nothing.
     */
    private static void writeExtraHeaders(NativeConfig.Builder pbcWriter, List<HeaderRule> headers) {
        if(CollectionUtils.hasElements(headers)) {
            Iterator<HeaderRule> headerIterator = headers.iterator();

            while(headerIterator.hasNext()) {
                HeaderRule headerItem = headerIterator.next();
                pbcWriter.setHeaderRuleName(headerItem.name);
                pbcWriter.setHeaderRuleEnabled(headerItem.enabled?1:0);
                StringBuilder builder = new StringBuilder("");
                if(headerItem.values != null) {
                    String[] values = headerItem.values;
                    int valueCount = values.length;

                    for(int index = 0; index < valueCount; ++index) {
                        String value = values[index];
                        builder.append(value).append(";");
                    }
                }

                pbcWriter.setHeaderRuleValues(builder.toString());
            }
        }

    }

    /**
     * Below API 26 it returns an empty string. From API 26 an empty server list gets one fixed
     * fallback server added, and the servers are joined with a trailing comma, so two servers give
     * "x,y,".
     */
    private static String getDnsServers(Context context) {
        if(Build.VERSION.SDK_INT >= 26) {
            List<String> dnsServers = ProcessUtils.getDnsServers(context);
            if(dnsServers.isEmpty()) {
                dnsServers.add("114.114.114.114");
            }

            StringBuilder builder = new StringBuilder();
            Iterator<String> dnsIter = dnsServers.iterator();

            while(dnsIter.hasNext()) {
                String dnsEntry = dnsIter.next();
                builder.append(dnsEntry);
                builder.append(",");
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    private static void doNothing() {
    }


}
