package wire.api;

/**
 * The records of the host lists; the same fields as ServerAccount.
 */
public class AccountRecord13 extends ServerAccount {
}
