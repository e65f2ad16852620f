/*
 * Shows the contents of a license file chosen in a file chooser. The constructor lays out seven
 * read-only fields in a two-column GridBagLayout and registers a listener on the chooser's
 * selected-file property. On each selection change the listener checks a nine-byte signature and
 * skips eight bytes. It then reads two length-prefixed blocks, decrypts the second and parses
 * timestamps, limits and a type code from it into the fields. Any failure blanks the fields and
 * shows the exception message instead. isValidLicenseFile walks the same layout up to the type
 * code and only reports whether that code is accepted.
 */
package app.operator.misc;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.GregorianCalendar;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;

/**
 * JPanel that displays license file details.
 */
public final class LicensePreviewPanel extends JPanel {
	/**
	 * Output fields filled by the selection listener: labels sit in column 0 and these fields in
	 * column 1 of the grid.
	 */
	JTextField usageLimitField;
	private JLabel descriptionLabel;
	private JLabel expiryLabel;
	private JLabel typeLabel;
	private JLabel maintLabel;
	private JLabel upgradeLabel;
	private JLabel storageLabel;
	private JLabel usageLimitLabel;
	private JScrollPane descriptionScroll;
	JTextArea descriptionArea;
	JTextField expiryField;
	JTextField typeField;
	JTextField maintField;
	JTextField storageField;
	JTextField upgradeField;
	/**
	 * Kept so the listener can ask the chooser for its current selection each time the property
	 * changes.
	 */
	JFileChooser fileChooser;

	public LicensePreviewPanel(JFileChooser fileChooser) {

		this.fileChooser = fileChooser;
		descriptionLabel = new JLabel();
		expiryLabel = new JLabel();
		expiryField = new JTextField();
		descriptionScroll = new JScrollPane();
		descriptionArea = new JTextArea();
		typeLabel = new JLabel();
		typeField = new JTextField();
		maintLabel = new JLabel();
		maintField = new JTextField();
		upgradeLabel = new JLabel();
		upgradeField = new JTextField();
		storageLabel = new JLabel();
		storageField = new JTextField();
		usageLimitLabel = new JLabel();
		usageLimitField = new JTextField();
		// Rows by gridy are 0 type, 1 expiry, 2 description, 3 maintenance, 4 upgrade, 5 storage
		// and 6 usage limit; components are added out of row order, so gridx and gridy decide
		// placement, not the order of the add calls.
		this.setLayout(new GridBagLayout());
		descriptionLabel.setText(Messages.getString("licprev.description"));
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints5.insets = new Insets(2, 2, 2, 2);
		add(descriptionLabel, gridBagConstraints5);
		expiryLabel.setText(Messages.getString("licprev.expiry"));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
		add(expiryLabel, gridBagConstraints2);
		expiryField.setEditable(false);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
		add(expiryField, gridBagConstraints3);
		// Only the description row has a nonzero weighty, so it takes all extra vertical space
		// when the panel grows, starting from this 200x90 preferred area.
		descriptionScroll.setPreferredSize(new Dimension(200, 90));
		descriptionArea.setEditable(false);
		descriptionArea.setLineWrap(true);
		descriptionScroll.setViewportView(descriptionArea);
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 2;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.weightx = 1.0D;
		gridBagConstraints6.weighty = 1.0D;
		gridBagConstraints6.insets = new Insets(2, 2, 2, 2);
		add(descriptionScroll, gridBagConstraints6);
		typeLabel.setText(Messages.getString("licprev.lictype"));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
		add(typeLabel, gridBagConstraints1);
		typeField.setEditable(false);
		// The type field has no weightx, so these sizes stop it from shrinking below a usable
		// width.
		typeField.setMinimumSize(new Dimension(100, 19));
		typeField.setPreferredSize(new Dimension(100, 19));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		add(typeField, gridBagConstraints);
		maintLabel.setText(Messages.getString("licprev.maint"));
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 3;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(2, 2, 2, 2);
		add(maintLabel, gridBagConstraints7);
		maintField.setEditable(false);
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 3;
		gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints9.insets = new Insets(2, 2, 2, 2);
		add(maintField, gridBagConstraints9);
		upgradeLabel.setText(Messages.getString("licprev.upg"));
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 4;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets(2, 2, 2, 2);
		add(upgradeLabel, gridBagConstraints10);
		upgradeField.setEditable(false);
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 1;
		gridBagConstraints12.gridy = 4;
		gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints12.insets = new Insets(2, 2, 2, 2);
		add(upgradeField, gridBagConstraints12);
		storageLabel.setText(Messages.getString("licprev.stor"));
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 5;
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		gridBagConstraints13.insets = new Insets(2, 2, 2, 2);
		add(storageLabel, gridBagConstraints13);
		storageField.setEditable(false);
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 1;
		gridBagConstraints14.gridy = 5;
		gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints14.insets = new Insets(2, 2, 2, 2);
		add(storageField, gridBagConstraints14);
		usageLimitLabel.setText(Messages.getString("licprev.blm"));
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.gridy = 6;
		gridBagConstraints15.anchor = GridBagConstraints.WEST;
		gridBagConstraints15.insets = new Insets(2, 2, 2, 2);
		add(usageLimitLabel, gridBagConstraints15);
		usageLimitField.setEditable(false);
		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.gridx = 1;
		gridBagConstraints16.gridy = 6;
		gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints16.insets = new Insets(2, 2, 2, 2);
		add(usageLimitField, gridBagConstraints16);

		// Fires on every selection change, including when the selection is cleared; a null or
		// unreadable selection makes the FileInputStream constructor throw, which lands in the
		// catch and blanks the fields.
		fileChooser.addPropertyChangeListener("SelectedFileChangedProperty", new PropertyChangeListener() {
			@Override
			public final void propertyChange(PropertyChangeEvent evt) {
				try {

					final File selectedFile = fileChooser.getSelectedFile();
					BufferedInputStream stream = new BufferedInputStream(new FileInputStream(selectedFile));
					// The file length bounds each block length read below, so a corrupt length
					// prefix cannot request more bytes than the file holds.
					final long fileLength = selectedFile.length();

					final byte[] header = new byte[9];
					stream.read(header);

					// Any byte differing from the fixed nine-byte signature is reported as not a
					// license file.
					if (header[0] != 65 || header[1] != 83 || header[2] != 73 || header[3] != 71 || header[4] != 82 || header[5] != 65 || header[6] != 75 || header[7] != 69 || header[8] != 89) {
						throw new Exception(Messages.getString("licprev.notsyslic"));
					}

					// The eight bytes after the signature are not used by the preview.
					stream.skip(8);
					// The first block is UTF-8 description text shown as is; only the second block
					// is encrypted.
					byte[] b16 = readBlock(stream, fileLength);// payload length
																// and actual payload
					byte[] b17 = readBlock(stream, fileLength);// encrypted
																// data length
																// and actual
																// encrypted data

					byte[] data = CryptoUtil.decryptWithIv(b17);

					// The decrypted record is little-endian: three 32-bit timestamps in seconds
					// (maintenance, upgrade, expiry), a 64-bit storage limit in bytes, then a
					// 32-bit type code.
					ByteArrayInputStream bais = new ByteArrayInputStream(data);
					final long maintTime = readUInt32(bais);
					final long upgradeTime = readUInt32(bais);
					final long expiryTime = readUInt32(bais);

					final GregorianCalendar gCal1 = new GregorianCalendar();
					final GregorianCalendar gCal2 = new GregorianCalendar();
					final GregorianCalendar gCal3 = new GregorianCalendar();

					// Seconds become milliseconds, e.g. 1000000000 becomes 1000000000000; the
					// largest 32-bit value times 1000 still fits in a long.
					gCal1.setTimeInMillis(maintTime * 1000);
					gCal2.setTimeInMillis(upgradeTime * 1000);
					gCal3.setTimeInMillis(expiryTime * 1000);

					final long storageLimit = readUInt64(bais);
					long usageLimit = 0;

					final long licType = readUInt32(bais);

					// Types 1, 4, 5 and 6 share two unused 32-bit values and a 64-bit usage limit;
					// 5 and 6 add one more 64-bit value, 4 adds two counted lists, and every
					// accepted type ends with a 32-bit version.
					switch ((int) licType) {
					case 1:
					case 4:
					case 5:
					case 6:
						readUInt32(bais);
						readUInt32(bais);
						usageLimit = readUInt64(bais);

						if (licType == 5 || licType == 6) {
							readUInt64(bais);
						}

						if (licType == 4) {
							// Each list starts with its entry count, e.g. a count of 3 consumes 12
							// more bytes; entries are read only so the version after them comes
							// from the right offset.
							long skip = readUInt32(bais);
							for (long i = 0; i < skip; i++) {
								readUInt32(bais);
							}

							skip = readUInt32(bais);
							for (long i = 0; i < skip; i++) {
								readUInt32(bais);
							}
						}

						final long version = readUInt32(bais);
						// All bytes needed from the file are already in b16 and data, so the
						// stream can be closed before the fields are updated.
						stream.close(); // done reading file

						descriptionArea.setText(new String(b16, "UTF8"));
						maintField.setText(DateFormatConfig.getDateTimeFormat().format(gCal1.getTime()));
						upgradeField.setText(DateFormatConfig.getDateTimeFormat().format(gCal2.getTime()));
						expiryField.setText(DateFormatConfig.getDateTimeFormat().format(gCal3.getTime()));
						// The localized pattern receives the version as argument 0 and the type
						// code as argument 1.
						typeField.setText(MessageFormat.format(Messages.getString("licprev.type"), new Long(version), new Long(licType)));

						showSizeInGb(storageField, storageLimit);
						showSizeInGb(usageLimitField, usageLimit);

						// Tooltips repeat each field's text so values wider than the field can
						// still be read in full.
						typeField.setToolTipText(typeField.getText());
						descriptionArea.setToolTipText(descriptionArea.getText());
						maintField.setToolTipText(maintField.getText());
						upgradeField.setToolTipText(upgradeField.getText());
						expiryField.setToolTipText(expiryField.getText());
						storageField.setToolTipText(storageField.getText());
						usageLimitField.setToolTipText(usageLimitField.getText());

						break;

					// Unknown type codes reach the same catch block as every other parse failure.
					default:
						throw new Exception(Messages.getString("licprev.notsyslic"));
					}

				}
				catch (Exception e) {
					// Clears values left from an earlier selection; the description then shows the
					// exception message, such as the localized not-a-license text or a stream
					// error.
					expiryField.setText("");
					maintField.setText("");
					upgradeField.setText("");
					usageLimitField.setText("");
					storageField.setText("");
					typeField.setText("");
					descriptionArea.setText(e.getMessage());
				}
			}
		});

	}

	/**
	 * Reads four bytes as an unsigned little-endian integer from the input stream.
	 * 
	 * @param in
	 *            the input stream to read from
	 * @return four bytes read as an unsigned integer (as a long)
	 * @throws IOException
	 *             if reading from the stream fails
	 */
	private static long readUInt32(InputStream in) throws IOException {
		byte[] t = new byte[4];
		in.read(t);
		// t[0] is least significant: bytes 01 02 00 00 give 0x0201 = 513; masking with 0xFFL stops
		// sign extension, so the result lies in 0..4294967295, and bytes the read did not fill
		// stay zero.
		return (((((0L + (t[3] & 0xFFL)) << 8) + (t[2] & 0xFFL)) << 8) + (t[1] & 0xFFL) << 8) + (t[0] & 0xFFL);
	}

	/**
	 * Reads a length-prefixed block of bytes from the input stream.
	 * 
	 * @param in
	 *            the input stream to read from
	 * @param maxLength
	 *            the largest length the block can have
	 * @return the bytes of the block
	 * @throws IOException
	 *             if reading from the stream fails or the length is out of range
	 */
	private static byte[] readBlock(InputStream in, long maxLength) throws IOException {
		// Rejecting lengths above the file length or Integer.MAX_VALUE keeps the int cast below
		// exact and bounds the allocation.
		final long length = readUInt32(in);
		if (length < 0 || length > maxLength || length > Integer.MAX_VALUE) {
			throw new IOException(Messages.getString("licprev.notsyslic"));
		}
		final byte[] block = new byte[(int) length];
		in.read(block);
		return block;
	}

	/**
	 * Reads eight bytes as an unsigned 64-bit integer (as a long).
	 * 
	 * @see #readUInt32(InputStream)
	 */
	static long readUInt64(InputStream in) throws IOException {
		// The low word comes first: lo = 5 and hi = 1 give 4294967296 + 5 = 4294967301; a hi word
		// of 0x80000000 or more shifts into the sign bit and yields a negative long.
		final long lo = readUInt32(in);
		final long hi = readUInt32(in);
		return (hi << 32L) + lo;
	}

	/**
	 * Shows a byte size in GB in the given text field.
	 * 
	 * @param field
	 *            the text field to show the size in
	 * @param sizeInBytes
	 *            the size in bytes
	 */
	static void showSizeInGb(final JTextField field, final long sizeInBytes) {
		// Binary gigabytes: 1073741824 bytes shows as 1.00 GB and 1610612736 as 1.50 GB, always
		// with exactly two fraction digits in the format returned by NumberFormats.
		final double size = 1024D * 1024D * 1024D;
		final double sizeInGb = (double) sizeInBytes / size;

		final NumberFormat numberFormat = NumberFormats.getNumberFormat();
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		field.setText(numberFormat.format(sizeInGb) + " GB");
	}

	/**
	 * Determines whether the specified file is a valid license.
	 * 
	 * @param file
	 *            the file to check
	 * @return <code>true</code> if the file is a valid license;
	 *         <code>false</code> otherwise
	 */
	public static boolean isValidLicenseFile(File file) {
		// Returns false for a bad signature or an unknown type; any exception, including
		// block-length or decryption failures, is passed to ExceptionHandler and also gives false.
		try {
			final BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
			final long fileLength = file.length();

			final byte[] header = new byte[9];
			stream.read(header);

			if (header[0] != 65 || header[1] != 83 || header[2] != 73 || header[3] != 71 || header[4] != 82 || header[5] != 65 || header[6] != 75 || header[7] != 69 || header[8] != 89) {
				return false;
			}

			stream.skip(8);
			final byte[] b16 = readBlock(stream, fileLength); // payload
																// length and
																// actual payload
			final byte[] b17 = readBlock(stream, fileLength); // encrypted
																// data length
																// and actual
																// encrypted data

			byte[] data = CryptoUtil.decryptWithIv(b17);

			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			// skip the three timestamps and the storage limit
			readUInt32(bais);
			readUInt32(bais);
			readUInt32(bais);
			readUInt64(bais);
			// The int cast maps codes of 2147483648 and above to negative values, which fall
			// through to the default branch.
			final int licType = (int) readUInt32(bais);
			stream.close(); // done reading file

			// Accepts the same type codes as the preview listener but stops before the
			// type-specific fields and version, so it does not check that they are present.
			switch (licType) {
			case 1:
			case 4:
			case 5:
			case 6:
				return true;
			default:
				return false;
			}
		}
		catch (Exception e) {
			ExceptionHandler.printException(e);
			return false;
		}
	}
}
