package j.b.a;

/** Shim for a shrunk image loader's request manager: i() starts a request builder. */
public class i_2 {

    public h_2 i() {
        return new h_2();
    }
}
