// Stand-in for the web3 provider library's trust.core.entity.Address, written for this app: a
// wallet address as the provider view takes it.
package trust.core.entity;

public class Address {

    private final String value;

    public Address(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
