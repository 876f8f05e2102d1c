// Stand-in for play-services-ads' AdRequest as AppOpenAdLoader reads it: the request payload.
package request;

public final class LoadRequest {
    public Object payload;
}
