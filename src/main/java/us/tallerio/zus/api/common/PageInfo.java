package us.tallerio.zus.api.common;

/**
 * The module and page a repository's requests are made for.
 */
public interface PageInfo extends IExtraParams {

    /**
     * Neither module nor page: requests carry no extra parameters.
     */
    PageInfo EMPTY_INFO = ApiInfo.EMPTY_INFO;

    PageInfo DEFAULT = EMPTY_INFO;
}
