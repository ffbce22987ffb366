package us.tallerio.zus.api.common;

/**
 * A fixed module and page.
 */
public class ApiInfo implements PageInfo {

    public static final ApiInfo EMPTY_INFO = new ApiInfo(null, null);

    private final String module;
    private final String page;

    public ApiInfo(String module, String page) {
        this.module = module;
        this.page = page;
    }

    @Override
    public String getModule() {
        return module;
    }

    @Override
    public String getPage() {
        return page;
    }
}
