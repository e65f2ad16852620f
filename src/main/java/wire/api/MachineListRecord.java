package wire.api;

/**
 * The same text record as StringRecord2, under the name the role dialog reads.
 */
public class MachineListRecord extends StringRecord2 {
}
