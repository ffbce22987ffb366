package us.tallerio.zus.api.common.exception.handle;

import us.tallerio.zus.api.common.exception.ApiException;

/**
 * Handles one API error case registered with ApiExceptionHandler.addCase.
 */
public interface CaseHandler {
    void handle(ApiException e);
}
