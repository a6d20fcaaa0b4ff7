// Stand-in for the ad SDK's ad request: carries nothing, since the stand-in ads use no network.
package j4;

public class f_2 {

    // Builder of an ad request.
    public static class a_2 {

        public f_2 c() {
            return new f_2();
        }
    }
}
