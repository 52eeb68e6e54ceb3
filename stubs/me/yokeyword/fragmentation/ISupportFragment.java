// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): called members only.
// Java, so that a Fragment's own getArguments() implements it and Kotlin reads it as `arguments`.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/** A fragment that Fragmentation can load and start. */
public interface ISupportFragment {
    Bundle getArguments();
}
