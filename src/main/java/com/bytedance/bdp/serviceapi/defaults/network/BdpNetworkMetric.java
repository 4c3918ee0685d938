/*
 * Holds per-request network timing and connection data in public mutable fields. Chained setters
 * each assign one field and return this, while update() copies another instance's fields in bulk.
 * Durations are int, while start/end points and byte counts are long; strings carry protocol, peer
 * address, TLS version and similar text. toString renders most fields for logging. No value is
 * validated, so negatives and zeros are stored as given.
 */
package com.bytedance.bdp.serviceapi.defaults.network;

public class BdpNetworkMetric {

    /**
     * Each new instance copies this value into httpClientType when constructed, so an instance
     * that never calls httpClientType(...) or update() reports -1.
     */
    public static int DEFAULT_HTTP_CLIENT = -1;

    /**
     * Numeric fields without an initializer start at 0, booleans at false and strings at null. As
     * a result, an unset field and a measured 0 look the same.
     */
    public int dnsDuration;
    public int connectDuration;
    public int sslDuration;
    public int sendDuration;
    public int waitDuration;
    public int receiveDuration;
    public int exeDuration;
    public boolean socketReused;
    /**
     * requestStart through responseEnd form start/end pairs for the request, DNS lookup, connect,
     * SSL and response phases. connectRelease sits among them without an end partner.
     */
    public long requestStart;
    public long requestEnd;
    public long domainLookupStart;
    public long domainLookupEnd;
    public long connectStart;
    public long connectEnd;
    /**
     * connectRelease and connection have no chained setter; they change only by direct assignment
     * or through update().
     */
    public long connectRelease;
    public long sslConnectionStart;
    public long sslConnectionEnd;
    public long responseStart;
    public long responseEnd;
    /**
     * Byte counts are long, so totals beyond the int limit of about 2.1 billion still fit.
     */
    public long sentBytesCount;
    public long receivedBytesCount;
    public String estimateNetType;
    public String protocol;
    public String peerIP;
    public int port;
    public int rtt;
    public int throughputKbps;
    public int httpClientType = DEFAULT_HTTP_CLIENT;
    public int metricDuration;
    public String connection;
    public String tlsVersion;
    public int estimateNetLevel;
    public int quicRaceResult;
    public String redirectUrl;

    /**
     * Each setter returns this so calls chain. For example, new
     * BdpNetworkMetric().dnsDuration(12).connectDuration(30) gives dnsDuration 12 and
     * connectDuration 30. Every other number stays 0, strings stay null and httpClientType stays
     * -1.
     */
    public BdpNetworkMetric dnsDuration(int dnsDuration) {
        this.dnsDuration = dnsDuration;
        return this;
    }

    public BdpNetworkMetric connectDuration(int connectDuration) {
        this.connectDuration = connectDuration;
        return this;
    }

    public BdpNetworkMetric sslDuration(int sslDuration) {
        this.sslDuration = sslDuration;
        return this;
    }

    public BdpNetworkMetric sendDuration(int sendDuration) {
        this.sendDuration = sendDuration;
        return this;
    }

    public BdpNetworkMetric waitDuration(int waitDuration) {
        this.waitDuration = waitDuration;
        return this;
    }

    public BdpNetworkMetric receiveDuration(int receiveDuration) {
        this.receiveDuration = receiveDuration;
        return this;
    }

    public BdpNetworkMetric exeDuration(int exeDuration) {
        this.exeDuration = exeDuration;
        return this;
    }

    /**
     * Breaks the pattern of naming each setter after its field; it writes socketReused.
     */
    public BdpNetworkMetric isSocketReused(boolean socketReused) {
        this.socketReused = socketReused;
        return this;
    }

    public BdpNetworkMetric requestStart(long requestStart) {
        this.requestStart = requestStart;
        return this;
    }

    public BdpNetworkMetric requestEnd(long requestEnd) {
        this.requestEnd = requestEnd;
        return this;
    }

    public BdpNetworkMetric domainLookupStart(long domainLookupStart) {
        this.domainLookupStart = domainLookupStart;
        return this;
    }

    public BdpNetworkMetric domainLookupEnd(long domainLookupEnd) {
        this.domainLookupEnd = domainLookupEnd;
        return this;
    }

    public BdpNetworkMetric connectStart(long connectStart) {
        this.connectStart = connectStart;
        return this;
    }

    public BdpNetworkMetric connectEnd(long connectEnd) {
        this.connectEnd = connectEnd;
        return this;
    }

    public BdpNetworkMetric sslConnectionStart(long sslConnectionStart) {
        this.sslConnectionStart = sslConnectionStart;
        return this;
    }

    public BdpNetworkMetric  sslConnectionEnd(long sslConnectionEnd) {
        this.sslConnectionEnd = sslConnectionEnd;
        return this;
    }

    public BdpNetworkMetric responseStart(long responseStart) {
        this.responseStart = responseStart;
        return this;
    }

    public BdpNetworkMetric responseEnd(long responseEnd) {
        this.responseEnd = responseEnd;
        return this;
    }

    public BdpNetworkMetric rtt(int rtt) {
        this.rtt = rtt;
        return this;
    }

    public BdpNetworkMetric estimateNetType(String estimateNetType) {
        this.estimateNetType = estimateNetType;
        return this;
    }

    public BdpNetworkMetric estimateNetLevel(int estimateNetLevel) {
        this.estimateNetLevel = estimateNetLevel;
        return this;
    }

    public BdpNetworkMetric throughputKbps(int throughputKbps) {
        this.throughputKbps = throughputKbps;
        return this;
    }

    public BdpNetworkMetric peerIP(String peerIP) {
        this.peerIP = peerIP;
        return this;
    }

    public BdpNetworkMetric port(int port) {
        this.port = port;
        return this;
    }

    public BdpNetworkMetric sentBytesCount(long sentBytesCount) {
        this.sentBytesCount = sentBytesCount;
        return this;
    }

    public BdpNetworkMetric receivedBytesCount(long receivedBytesCount) {
        this.receivedBytesCount = receivedBytesCount;
        return this;
    }

    public BdpNetworkMetric protocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    /**
     * Replaces the -1 default; any int is stored as given.
     */
    public BdpNetworkMetric httpClientType(int httpClientType) {
        this.httpClientType = httpClientType;
        return this;
    }

    public BdpNetworkMetric tlsVersion(String tlsVersion) {
        this.tlsVersion = tlsVersion;
        return this;
    }

    /**
     * Stored independently of the start/end fields; nothing here computes it from them.
     */
    public BdpNetworkMetric metricDuration(int metricDuration) {
        this.metricDuration = metricDuration;
        return this;
    }

    public BdpNetworkMetric quicRaceResult(int quicRaceResult) {
        this.quicRaceResult = quicRaceResult;
        return this;
    }

    public BdpNetworkMetric redirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    /**
     * Overwrites every field of this object with the other's values, including connectRelease and
     * connection, so none of the previous state survives. A null argument throws
     * NullPointerException at the first read, and strings end up shared by reference.
     */
    public void update(BdpNetworkMetric networkMetric) {
        dnsDuration = networkMetric.dnsDuration;
        connectDuration = networkMetric.connectDuration;
        sslDuration = networkMetric.sslDuration;
        sendDuration = networkMetric.sendDuration;
        waitDuration = networkMetric.waitDuration;
        receiveDuration = networkMetric.receiveDuration;

        exeDuration = networkMetric.exeDuration;
        socketReused = networkMetric.socketReused;
        requestStart = networkMetric.requestStart;
        requestEnd = networkMetric.requestEnd;
        domainLookupStart = networkMetric.domainLookupStart;
        domainLookupEnd = networkMetric.domainLookupEnd;
        connectStart = networkMetric.connectStart;
        connectEnd = networkMetric.connectEnd;
        connectRelease = networkMetric.connectRelease;
        sslConnectionStart = networkMetric.sslConnectionStart;
        sslConnectionEnd = networkMetric.sslConnectionEnd;
        responseStart = networkMetric.responseStart;
        responseEnd = networkMetric.responseEnd;
        sentBytesCount = networkMetric.sentBytesCount;
        receivedBytesCount = networkMetric.receivedBytesCount;
        estimateNetType = networkMetric.estimateNetType;
        protocol = networkMetric.protocol;
        peerIP = networkMetric.peerIP;
        port = networkMetric.port;
        rtt = networkMetric.rtt;
        throughputKbps = networkMetric.throughputKbps;
        // Copies the source's httpClientType even when it is -1, so update() can reset a
        // previously set type back to the default.
        httpClientType = networkMetric.httpClientType;
        metricDuration = networkMetric.metricDuration;
        connection = networkMetric.connection;
        tlsVersion = networkMetric.tlsVersion;
        estimateNetLevel = networkMetric.estimateNetLevel;
        quicRaceResult = networkMetric.quicRaceResult;
        redirectUrl = networkMetric.redirectUrl;
    }

    /**
     * Concatenates fields for logging, and null strings appear as the text null. estimateNetType,
     * protocol and peerIP are wrapped in single quotes while redirectUrl is not. connectRelease,
     * connection and tlsVersion are left out, so a log line does not show them.
     */
    @Override
    public String toString() {
        // For a fresh instance the result begins BdpNetworkMetric{dnsDuration=0 and includes
        // estimateNetType='null' and httpClientType=-1.
        return "BdpNetworkMetric{" +
                "dnsDuration=" + dnsDuration +
                ", connectDuration=" + connectDuration +
                ", sslDuration=" + sslDuration +
                ", sendDuration=" + sendDuration +
                ", waitDuration=" + waitDuration +
                ", receiveDuration=" + receiveDuration +
                ", exeDuration=" + exeDuration +
                ", socketReused=" + socketReused +
                ", requestStart=" + requestStart +
                ", requestEnd=" + requestEnd +
                ", domainLookupStart=" + domainLookupStart +
                ", domainLookupEnd=" + domainLookupEnd +
                ", connectStart=" + connectStart +
                ", connectEnd=" + connectEnd +
                ", sslConnectionStart=" + sslConnectionStart +
                ", sslConnectionEnd=" + sslConnectionEnd +
                ", responseStart=" + responseStart +
                ", responseEnd=" + responseEnd +
                ", sentBytesCount=" + sentBytesCount +
                ", receivedBytesCount=" + receivedBytesCount +
                ", estimateNetType='" + estimateNetType + '\'' +
                ", protocol='" + protocol + '\'' +
                ", peerIP='" + peerIP + '\'' +
                ", port=" + port +
                ", rtt=" + rtt +
                ", throughputKbps=" + throughputKbps +
                ", httpClientType=" + httpClientType +
                ", metricDuration=" + metricDuration +
                ", estimateNetLevel=" + estimateNetLevel +
                ", quicRaceResult=" + quicRaceResult +
                ", redirectUrl=" + redirectUrl +
                '}';
    }
}
