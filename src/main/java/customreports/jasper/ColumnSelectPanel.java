/*
 * A wizard page that lets the user choose which dataset fields of a report are used and in what
 * order, using two lists with add, remove, up and down buttons. isValidPage fills the left list
 * from DataManager.listFields for config.reportId, keeping only enabled records, and skips the
 * reload while reportId matches loadedVersion. The buttons move DatasetRecord items between
 * availableModel and selectedModel or reorder selectedModel. updateButtons recomputes which
 * buttons can be used after every selection change and after a load. isFinishable copies
 * selectedModel, in its current order, into config.filterIds, the one part of config this page
 * writes.
 */
package customreports.jasper;

import app.customreports.datamanager.DataManager;
import app.customreports.datamanager.DatasetRecord;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.customreports.model.ReportListModel;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.dialog.DefaultWizardPage;
import forms.beans.IconButton;

import java.awt.GridBagConstraints;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Cadeia de panels que interage com o usuário para a criação e definição de 
 * relatório híbrido jasper/tabelas. Esta classe é usada somente para colocar os campos
 * em ordem de exibição
 */
public final 
class ColumnSelectPanel 
extends DefaultWizardPage
{
	private JDialog dialog;
	/**
	 * Shared report configuration: reportId decides which fields are loaded, and filterIds
	 * receives the ordered selection when the wizard finishes.
	 */
	private ReportSpec config;
	
	// usada para controle do carregamento na inicialização da janela
	private long loadedVersion;
	
	/**
	 * Construtor
	 * @param dialog Dialog de referência para atualizar os botões
	 * @param dataManager Responsável pela conexão com o banco de dados
	 * @param config Objeto que manterá a configuração do relatório
	 */
	public ColumnSelectPanel( JDialog dialog, DataManager dataManager, ReportSpec config )
	{
		super();
		// Field initializers, including both list models, run after super() and before this call,
		// so the lists can be bound to their models here. dataManager and config are still null at
		// this point; they are read later by isValidPage and isFinishable.
		initComponents();
		this.dialog = dialog;
		this.dataManager = dataManager;
		this.config = config;
	};
	
	/**
	 * Always returns true, so the page never blocks the wizard, even when the field lookup fails.
	 * Its real work is loading the field lists the first time each reportId is seen.
	 */
	@Override
	public final 
	boolean isValidPage()
	{
		// se não foi alterado a conexão, não precisa atualizar
		if ( loadedVersion == config.reportId ) {
			// Returning before touching the models keeps whatever the user already moved or
			// reordered when the page is revisited for the same report.
			return true;
		}
		
		// obtem lista de campos da tabela
		ArrayList<?> fields = null;
		try {
			// Any exception thrown by the lookup, of any type, is handled by the catch below.
			fields = dataManager.listFields( this.config.reportId );
		}
		catch ( Exception ex ) {
			// exibe mensagem de erro e limpa todos os campos
			ExceptionHandler.printException( ex );
			
			// Both lists are emptied and the recorded reportId is cleared, so the lookup is tried
			// again on the next visit, also for the report loaded before.
			this.selectedModel.setItems( new ArrayList<DatasetRecord>() );
			this.availableModel.setItems( new ArrayList<DatasetRecord>() );
			this.loadedVersion = Long.MIN_VALUE;
			updateButtons();
			
			// The wizard may continue with two empty lists; the failure has already been passed to
			// ExceptionHandler.
			return true;
		}
        
        ArrayList<DatasetRecord> availableItems = new ArrayList<>();
		
		// armazena referência para poder configurar modelo vazio
        this.selectedModel.setItems( availableItems );
		this.availableModel.setItems( availableItems );
		
		// Each element is cast to DatasetRecord, so listFields must return only that type. Records
		// whose enabled flag is false are never offered. Example: five fields with two disabled
		// give three entries in the available list.
		for (Object o : fields) {
			DatasetRecord dc = (DatasetRecord) o;
			if ( dc.enabled ) {
				availableItems.add( dc );
			}
		}
		
		this.availableModel.setItems( availableItems );
		
		// atualiza o status da conexão e habilita/desabilita botões
		this.loadedVersion = this.config.reportId;
		updateButtons();

		return true;
	}
	
	/**
	 * Before returning true, this replaces config.filterIds with the items of selectedModel in
	 * display order. The position a record reaches with the up and down buttons is therefore its
	 * position in the report configuration. An empty selected list leaves filterIds empty.
	 */
	@Override
	public final 
	boolean isFinishable()
	{
		
		// copia os campos selecionados, na ordem escolhida, para a configuração
        this.config.filterIds.clear();
		
		for (int i = 0; i < this.selectedModel.getSize(); i++) {
			this.config.filterIds.add( (DatasetRecord) this.selectedModel.getItem( i ));
        }
		
		return true;
	}

	@Override
	public final 
	String getDescription()
	{
		return Messages.getString("reports.customized.data.order.desc"); //$NON-NLS-1$
	}

	private DataManager dataManager;
	
	/**
	 * availableModel backs availableList and selectedModel backs selectedList; the add and remove
	 * handlers take records out of one model and append them to the other.
	 */
	ReportListModel availableModel = new ReportListModel( true );
	ReportListModel selectedModel = new ReportListModel( false );
	
	/**
	 * updateButtons sets the enabled state of these buttons after each selection change and after
	 * a load.
	 */
	JButton addButton;
	JButton downButton;
	JButton removeButton;
	JButton upButton;
	
	private JLabel availableLabel;
	private JLabel selectedLabel;
	private JScrollPane availableScroll;
	private JScrollPane selectedScroll;
	
	/**
	 * Atualiza os botões de acordo com o estado da lista selecionada
	 */
	final
	void updateButtons()
	{
		// configura os botões de acordo com as seleções das listas
		addButton.setEnabled( availableList.getSelectedIndex() >= 0 );
		// Add and remove follow the selection of their own list. Focusing one list clears the
		// other list's selection, so normally only one of the two is enabled.
		removeButton.setEnabled( selectedList.getSelectedIndex() >= 0 );
		
		// habilita de acordo com os indices selecionados
		int[] indices = selectedList.getSelectedIndices();
		
		// Moving is allowed for exactly one selected row, and never past either end. Example: with
		// four items and row 3 chosen, up is enabled (3 > 0) and down is disabled (3 < 3 is
		// false). With rows 1 and 2 both chosen, both stay disabled.
		if ( indices.length == 1 ) {
			upButton.setEnabled( indices[0] > 0 );
			downButton.setEnabled( indices[0] < selectedModel.getSize() - 1 );
		}
		else {
			upButton.setEnabled( false );
			downButton.setEnabled( false );
		}
	}
	
	JLabel descriptionLabel;
	
	/**
	 * These are raw JList types; the handlers read items through the models, not through the
	 * lists.
	 */
	JList availableList;
	JList selectedList;


        @Override
	public final String getTitle() {            
            return "Customized_Data_Select_Order";
        }
	
	
        /**
         * Cria e posiciona os componentes do painel
         */
        private void initComponents()
        {
        availableLabel = new javax.swing.JLabel();
        availableScroll = new javax.swing.JScrollPane();
        availableList = new javax.swing.JList<>();
        selectedScroll = new javax.swing.JScrollPane();
        selectedList = new javax.swing.JList<>();
        selectedLabel = new javax.swing.JLabel();
        addButton = new IconButton();
        removeButton = new IconButton();
        upButton = new IconButton();
        downButton = new IconButton();
        descriptionLabel = new javax.swing.JLabel();

        // Three-column grid: column 0 holds the available list, column 1 the four buttons in rows
        // 1 to 4, and column 2 the selected list. Row 6 holds the description label across all
        // three columns.
        setLayout(new java.awt.GridBagLayout());

        // Only ancestorAdded does any work; the other two callbacks stay empty because
        // AncestorListener requires them.
        addAncestorListener(new javax.swing.event.AncestorListener() {
            @Override
            public void ancestorAdded(final javax.swing.event.AncestorEvent ancestorEvent) {
                formAncestorAdded(ancestorEvent);
            }
            @Override
            public void ancestorMoved(final javax.swing.event.AncestorEvent ancestorEvent) {
            }
            @Override
            public void ancestorRemoved(final javax.swing.event.AncestorEvent ancestorEvent) {
            }
        });

        availableLabel.setLabelFor(availableList);
        availableLabel.setText(Messages.getString("reports.customized.data.available.columns")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        add(availableLabel, gridBagConstraints1);

        availableScroll.setPreferredSize(new java.awt.Dimension(150, 120));
        availableList.setModel(availableModel);
        availableList.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(final java.awt.event.FocusEvent focusEvent) {
                availableListFocusGained(focusEvent);
            }
        });

        availableList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            @Override
            public void valueChanged(final javax.swing.event.ListSelectionEvent listSelectionEvent) {
                availableListValueChanged(listSelectionEvent);
            }
        });

        availableScroll.setViewportView(availableList);
        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        // Spanning rows 1 to 5 lets the list run alongside the whole button column. The weights
        // give the two lists all the extra space, split equally between them, while the buttons
        // keep their preferred height.
        gridBagConstraints2.gridheight = 5;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(0, 5, 5, 5);
        add(availableScroll, gridBagConstraints2);

        selectedScroll.setPreferredSize(new java.awt.Dimension(150, 120));
        selectedList.setModel(selectedModel);
        selectedList.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(final java.awt.event.FocusEvent focusEvent) {
                selectedListFocusGained(focusEvent);
            }
        });

        selectedList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            @Override
            public void valueChanged(final javax.swing.event.ListSelectionEvent listSelectionEvent) {
                selectedListValueChanged(listSelectionEvent);
            }
        });

        selectedScroll.setViewportView(selectedList);
        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.gridheight = 5;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(0, 5, 5, 5);
        add(selectedScroll, gridBagConstraints3);

        selectedLabel.setLabelFor(selectedList);
        selectedLabel.setText(Messages.getString("reports.customized.data.selected.columns")); //$NON-NLS-1$
        GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        add(selectedLabel, gridBagConstraints4);

        addButton.setIcon(IconCatalog.buttonAdd);
        addButton.setText(Messages.getString("button.add")); //$NON-NLS-1$
        addButton.setMargin(new java.awt.Insets(2, 4, 2, 4));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent actionEvent) {
                addButtonActionPerformed(actionEvent);
            }
        });

        GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        add(addButton, gridBagConstraints5);

        removeButton.setIcon(IconCatalog.buttonRemove);
        removeButton.setText(Messages.getString("button.remove")); //$NON-NLS-1$
        removeButton.setMargin(new java.awt.Insets(2, 4, 2, 4));
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent actionEvent) {
                removeButtonActionPerformed(actionEvent);
            }
        });

        GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        add(removeButton, gridBagConstraints6);

        upButton.setIcon(IconCatalog.buttonMoveUp);
        upButton.setText(Messages.getString("button.up")); //$NON-NLS-1$
        upButton.setMargin(new java.awt.Insets(2, 4, 2, 4));
        upButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent actionEvent) {
                upButtonActionPerformed(actionEvent);
            }
        });

        GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
        add(upButton, gridBagConstraints7);

        downButton.setIcon(IconCatalog.buttonMoveDown);
        downButton.setText(Messages.getString("button.down")); //$NON-NLS-1$
        downButton.setMargin(new java.awt.Insets(2, 4, 2, 4));
        downButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent actionEvent) {
                downButtonActionPerformed(actionEvent);
            }
        });

        GridBagConstraints gridBagConstraints8;
        gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
        add(downButton, gridBagConstraints8);

        descriptionLabel.setText("Column Description");
        // The fixed preferred height keeps row 6 from collapsing while the label text is empty.
        descriptionLabel.setPreferredSize(new java.awt.Dimension(100, 20));
        GridBagConstraints gridBagConstraints9;
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 6;
        gridBagConstraints9.gridwidth = 3;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(4, 4, 4, 4);
        add(descriptionLabel, gridBagConstraints9);

        // The label starts blank and is filled by the two list selection handlers.
        descriptionLabel.setText(""); //$NON-NLS-1$
    }

    /**
     * Runs on ancestorAdded and gives the four buttons one common width through
     * DSUtils.equalizeButtonWidths.
     */
    private void formAncestorAdded(final javax.swing.event.AncestorEvent ancestorEvent) {//GEN-FIRST:event_formAncestorAdded
        DSUtils.equalizeButtonWidths(new JButton[]{addButton, removeButton, upButton, downButton});
    }//GEN-LAST:event_formAncestorAdded

    private void downButtonActionPerformed(final java.awt.event.ActionEvent actionEvent) {//GEN-FIRST:event_downButtonActionPerformed
        int[] indices = this.selectedList.getSelectedIndices();
        // só move quando há exatamente um item selecionado
        if ( indices.length != 0 && indices.length <= 1 ) {
            // updateButtons disables this button on the last row, so indices[0] + 1 is a valid row
            // when this is reached through the button. Example: row 2 of five moves to row 3, and
            // the selection and scroll position follow it to row 3.
            this.selectedModel.moveDown( indices[0] );
            this.selectedList.setSelectedIndex( indices[0] + 1 );
            this.selectedList.ensureIndexIsVisible( indices[0] + 1 );
        }
    }//GEN-LAST:event_downButtonActionPerformed

    private void upButtonActionPerformed(final java.awt.event.ActionEvent actionEvent) {//GEN-FIRST:event_upButtonActionPerformed
        int[] indices = this.selectedList.getSelectedIndices();
        // só move quando há exatamente um item selecionado
        if ( indices.length != 0 && indices.length <= 1 ) {
            // Mirror of the down move. Row 0 disables the up button, so indices[0] - 1 is at least
            // 0 when this is reached through the button.
            this.selectedModel.moveUp( indices[0] );
            this.selectedList.setSelectedIndex( indices[0] - 1 );
            this.selectedList.ensureIndexIsVisible( indices[0] - 1 );
        }
    }//GEN-LAST:event_upButtonActionPerformed

    private void removeButtonActionPerformed(final java.awt.event.ActionEvent actionEvent) {//GEN-FIRST:event_removeButtonActionPerformed
        int[] indices = this.selectedList.getSelectedIndices();
        // Removing from the highest index down keeps the lower indices pointing at the same
        // records. Example: with rows 1 and 3 selected, row 3 is removed first and then row 1.
        // They are appended to availableModel in that order, row 3's record before row 1's.
        for (int i = indices.length - 1; i >= 0; i--) {
            DatasetRecord record = this.selectedModel.removeItem( indices[i] );
            this.availableModel.addItem( record );
        }
        this.selectedList.clearSelection();

        // seleciona os itens recém incluídos no fim da lista disponível
        int[] newSelection = new int[indices.length];
        int size = this.availableModel.getSize();
        int position = 0;
        // The moved records are the last indices.length rows of the available list. Example: two
        // records moved into a list that now has seven entries give newSelection {5, 6}.
        for (int i = size - indices.length; i < size; i++) {
            newSelection[position] = i;
            position++;
        }
        // For an empty list size - 1 is -1, which JList.ensureIndexIsVisible ignores because no
        // cell exists there.
        this.availableList.ensureIndexIsVisible( size - 1 );
        if ( newSelection.length > 0 ) {
            this.availableList.setSelectedIndices( newSelection );
        }
        // Focus follows the moved records, so their selection drives the add button next.
        this.availableList.requestFocus();
    }//GEN-LAST:event_removeButtonActionPerformed

    private void addButtonActionPerformed(final java.awt.event.ActionEvent actionEvent) {//GEN-FIRST:event_addButtonActionPerformed
        int[] indices = this.availableList.getSelectedIndices();
        // All selected records are copied first, in ascending order, so they keep their relative
        // order at the end of selectedModel. Removal then runs from the highest index down, so the
        // remaining indices stay valid. Example: rows 0 and 2 are appended as row 0's record then
        // row 2's, and afterwards row 2 and then row 0 are removed.
        for (int i = 0; i < indices.length; i++) {
            DatasetRecord record = this.availableModel.getItem( indices[i] );
            this.selectedModel.addItem( record );
        }
        for (int i = indices.length - 1; i >= 0; i--) {
            this.availableModel.removeItem( indices[i] );
        }
        this.availableList.clearSelection();

        // seleciona os itens recém incluídos no fim da lista selecionada
        int[] newSelection = new int[indices.length];
        int size = this.selectedModel.getSize();
        int position = 0;
        // This is the same tail selection as in removeButtonActionPerformed, applied to the
        // selected list. When one record was added, up and down can act on it at once.
        for (int i = size - indices.length; i < size; i++) {
            newSelection[position] = i;
            position++;
        }
        this.selectedList.ensureIndexIsVisible( size - 1 );
        if ( newSelection.length > 0 ) {
            this.selectedList.setSelectedIndices( newSelection );
        }
        this.selectedList.requestFocus();
    }//GEN-LAST:event_addButtonActionPerformed

    private void selectedListValueChanged(final javax.swing.event.ListSelectionEvent listSelectionEvent) {//GEN-FIRST:event_selectedListValueChanged
        updateButtons();
        // The anchor is -1 when nothing has been selected yet, and the range check keeps getItem
        // inside the model. When the check fails, the label keeps its previous text.
        int anchor = this.selectedList.getAnchorSelectionIndex();
        if ( anchor >= 0 && anchor < this.selectedModel.getSize() ) {
            DatasetRecord record = this.selectedModel.getItem( anchor );
            this.descriptionLabel.setText( record.code + " :  " + record.extra );
        }
    }//GEN-LAST:event_selectedListValueChanged

    private void selectedListFocusGained(final java.awt.event.FocusEvent focusEvent) {//GEN-FIRST:event_selectedListFocusGained
        // Clearing the other list fires its selection listener, which runs updateButtons, so add
        // and remove reflect only the list that has focus.
        this.availableList.clearSelection();
    }//GEN-LAST:event_selectedListFocusGained

    private void availableListValueChanged(final javax.swing.event.ListSelectionEvent listSelectionEvent) {//GEN-FIRST:event_availableListValueChanged
        updateButtons();
        int anchor = this.availableList.getAnchorSelectionIndex();
        // The description shows code and extra for the anchored record of this list, with the same
        // range check as the selected list.
        if ( anchor >= 0 && anchor < this.availableModel.getSize() ) {
            DatasetRecord record = this.availableModel.getItem( anchor );
            this.descriptionLabel.setText( record.code + " :  " + record.extra );
        }
    }//GEN-LAST:event_availableListValueChanged

    private void availableListFocusGained(final java.awt.event.FocusEvent focusEvent) {//GEN-FIRST:event_availableListFocusGained
        // Counterpart of selectedListFocusGained: clearing the selected list leaves remove, up and
        // down disabled while this list has focus.
        this.selectedList.clearSelection();
    }//GEN-LAST:event_availableListFocusGained

}
