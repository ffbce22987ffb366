package us.tallerio.zus.api.common;

/**
 * The screen a request is made from, sent with it as the "module" and "page" query parameters;
 * null values are left out.
 */
public interface IExtraParams {

    PageInfo EMPTY = PageInfo.EMPTY_INFO;

    String getModule();

    String getPage();
}
