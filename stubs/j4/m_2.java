// Stand-in for the ad SDK's load error: an ad error met while loading.
package j4;

public class m_2 extends a_2 {

    public m_2(int code, String message) {
        super(code, message);
    }
}
