package us.tallerio.zus.api.common.exception.handle;

import java.util.EnumMap;
import java.util.Map;

import us.tallerio.zus.api.common.exception.ApiException;

/**
 * Maps error codes to their handlers; a default handler takes every code without its own case.
 */
public class ApiExceptionHandler {

    private final Map<ErrorCode, CaseHandler> cases = new EnumMap<>(ErrorCode.class);
    private CaseHandler defaultCaseHandler;

    /**
     * A later case for the same code replaces the earlier one.
     */
    public ApiExceptionHandler addCase(ErrorCode code, CaseHandler handler) {
        cases.put(code, handler);
        return this;
    }

    public ApiExceptionHandler addDefaultCaseHandler(CaseHandler handler) {
        defaultCaseHandler = handler;
        return this;
    }

    /**
     * Returns false when neither a case nor a default handler took the error.
     */
    public boolean handle(ApiException e) {
        ErrorCode code = ErrorCode.of(e.getCode());
        CaseHandler handler = code == null ? null : cases.get(code);
        if (handler == null) {
            handler = defaultCaseHandler;
        }
        if (handler == null) {
            return false;
        }
        handler.handle(e);
        return true;
    }
}
