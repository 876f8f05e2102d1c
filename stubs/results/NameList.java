// Stand-in for a play-services sign-in parcel (type 25 of MultiTypeParcelCreator). It holds nothing.
package results;

import java.util.List;

public final class NameList {
    public NameList(String name, List<String> names) {
    }
}
