// Stand-in for the Facebook SDK's activity-result router; the stand-in login and share deliver their results
// themselves, so there is never a result of theirs to route.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
