package app.tool;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Translator's tool: finds translations for the strings of one message file in earlier
 * translated files. Each table row pairs an English file with its translated counterpart; the
 * strings of the file to translate whose English text appears in a pair get that pair's
 * translation, and the result is written beside the file as file + "." + language, in the file's
 * own format (.properties, root.txt, .rc or .mc).
 */
public final class TranslationStringFinder extends JFrame {
    JTextField fileField = new JTextField(30);
    JTextField languageField = new JTextField(6);
    TranslationTableModel model = new TranslationTableModel();
    private JTextArea logArea = new JTextArea(10, 60);

    /** Key to text of the file to translate, in file order. */
    HashMap entries = new HashMap();
    /** One map per table row: English text to translated text. */
    ArrayList maps = new ArrayList();

    private static final Pattern ROOT_LINE = Pattern.compile("^\\s*([^\\s{]+)\\s*\\{\\s*\"(.*)\"\\s*\\}");
    private static final Pattern RC_LINE = Pattern.compile("^\\s*(\\w+)\\s*,?\\s*\"(.*)\"\\s*$");

    public TranslationStringFinder() {
        super("Translation string finder");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel top = new JPanel(new GridLayout(0, 2));
        top.add(new JLabel("File to translate:"));
        top.add(fileField);
        top.add(new JLabel("Language:"));
        top.add(languageField);
        JButton addButton = new JButton("Add translated pair...");
        addButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                addPair();
            }
        });
        JButton startButton = new JButton("Find translations");
        startButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                new TranslationStringFinderClosure2(TranslationStringFinder.this).start();
            }
        });
        top.add(addButton);
        top.add(startButton);
        logArea.setEditable(false);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(new JTable(model)),
                new JScrollPane(logArea)), BorderLayout.CENTER);
        pack();
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public final void run() {
                new TranslationStringFinder().setVisible(true);
            }
        });
    }

    // Asks for an English file and then its translated counterpart.
    final void addPair() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String english = chooser.getSelectedFile().getPath();
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        model.addRow(english, chooser.getSelectedFile().getPath());
    }

    final void log(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public final void run() {
                logArea.append(text + "\n");
            }
        });
    }

    /**
     * Reads entry.name as key to text. When entry.value names a file too, the two are joined by
     * key into English text to translated text.
     */
    final HashMap readMap(ActivityLogDialog entry) {
        HashMap english = readFile(entry.name, null);
        if (entry.value == null || !new File(entry.value).isFile()) {
            return english;
        }
        HashMap translated = readFile(entry.value, languageField.getText());
        HashMap result = new HashMap();
        for (Iterator it = english.entrySet().iterator(); it.hasNext();) {
            Map.Entry pair = (Map.Entry) it.next();
            if (translated.containsKey(pair.getKey())) {
                result.put(pair.getValue(), translated.get(pair.getKey()));
            }
        }
        return result;
    }

    // Parses one message file by its name; .mc files take the block of the given language first.
    private HashMap readFile(String name, String language) {
        HashMap map = new HashMap();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(name), "UTF-8"))) {
            if (name.endsWith(".properties")) {
                Properties properties = new Properties();
                properties.load(in);
                map.putAll(properties);
                return map;
            }
            String line;
            String symbol = null;
            String block = null;
            StringBuilder text = null;
            while ((line = in.readLine()) != null) {
                if (name.endsWith(".mc")) {
                    if (text != null) {
                        if (line.trim().equals(".")) {
                            if (!map.containsKey(symbol) || (language != null && language.equalsIgnoreCase(block))) {
                                map.put(symbol, text.toString());
                            }
                            text = null;
                        } else {
                            text.append(text.length() > 0 ? "\n" : "").append(line);
                        }
                    } else if (line.startsWith("SymbolicName=")) {
                        symbol = line.substring(13).trim();
                    } else if (line.startsWith("Language=") && symbol != null) {
                        block = line.substring(9).trim();
                        text = new StringBuilder();
                    }
                    continue;
                }
                Matcher matcher = (name.endsWith(".rc") ? RC_LINE : ROOT_LINE).matcher(line);
                if (matcher.find()) {
                    map.put(matcher.group(1), matcher.group(2));
                }
            }
        } catch (Exception e) {
            log("Cannot read " + name + ": " + e.getMessage());
        }
        return map;
    }

    final void readProperties() throws Exception {
        write("%s=%s\n");
    }

    final void readRootText() throws Exception {
        write("%s{\"%s\"}\n");
    }

    final void readRc() throws Exception {
        write("%s \"%s\"\n");
    }

    final void readMc() throws Exception {
        write("SymbolicName=%s\nLanguage=" + languageField.getText() + "\n%s\n.\n");
    }

    /**
     * Looks each string up in the pairs, in table order, and writes the found translations in the
     * given line format; strings with none are logged.
     */
    private void write(String format) throws Exception {
        File out = new File(fileField.getText() + "." + languageField.getText());
        int found = 0;
        TreeMap sorted = new TreeMap(entries);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(out), "UTF-8")) {
            for (Iterator it = sorted.entrySet().iterator(); it.hasNext();) {
                Map.Entry pair = (Map.Entry) it.next();
                StringEntry entry = new StringEntry(this);
                entry.original = (String) pair.getValue();
                for (int i = 0; i < maps.size() && entry.translation == null; i++) {
                    entry.translation = (String) ((HashMap) maps.get(i)).get(entry.original);
                }
                if (entry.translation == null) {
                    log("Not found: " + pair.getKey() + " = " + entry.original);
                    continue;
                }
                writer.write(String.format(format, pair.getKey(), entry.translation));
                found++;
            }
        }
        log(found + " of " + sorted.size() + " strings translated, written to " + out.getPath());
    }
}
