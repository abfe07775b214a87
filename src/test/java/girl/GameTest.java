package girl;

import org.junit.After;

/** What each test class shares: the phone a test starts, closed after the test. */
abstract class GameTest {
    Phone phone;

    @After
    public void close() throws Exception {
        if (phone != null) {
            phone.close();
        }
    }
}
