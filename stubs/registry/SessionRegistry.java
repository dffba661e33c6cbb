// Stands for the Open Measurement SDK's session registry (SDK not served); only what the callers use.
package registry;

import adsession.AdSession;
import java.util.ArrayList;
import java.util.Collection;

public class SessionRegistry {
    private static final SessionRegistry INSTANCE = new SessionRegistry();
    private final Collection<AdSession> sessions = new ArrayList<>();

    public static SessionRegistry getInstance() {
        return INSTANCE;
    }

    public Collection<AdSession> getSessions() {
        return sessions;
    }
}
