/*
 * Stand-in for the mtop SDK's MtopResponse (Alibaba's gateway client): the gateway can't be had
 * and the SDK is not served, so this holds an answer's HTTP code, headers and result codes.
 */
package mtopsdk.mtop.domain;

import java.util.List;
import java.util.Map;

public class MtopResponse {
    private final int responseCode;
    private final Map<String, List<String>> headerFields;
    private final String retCode;
    private final String mappingCode;

    public MtopResponse(int responseCode, Map<String, List<String>> headerFields, String retCode, String mappingCode) {
        this.responseCode = responseCode;
        this.headerFields = headerFields;
        this.retCode = retCode;
        this.mappingCode = mappingCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getMappingCode() {
        return mappingCode;
    }

    /** The API call succeeded when the gateway's result code says SUCCESS. */
    public boolean isApiSuccess() {
        return "SUCCESS".equals(retCode);
    }
}
