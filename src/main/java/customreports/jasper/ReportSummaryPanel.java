package customreports.jasper;

import app.customreports.datamanager.DataManager;
import app.customreports.datamanager.DatasetRecord;
import customreports.filter.ReportFilter;
import ds.errmsg.Messages;
import ds.util.dialog.DefaultWizardPage;
import ds.util.dialog.WizardDialog;

import java.awt.GridBagConstraints;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Cadeia de panels que interage com o usuário para a criação e definição de 
 * relatório híbrido jasper/tabelas. Este painel apresenta
 * um resumo das opções de configuração escolhidas.
 */
public final 
class ReportSummaryPanel 
extends DefaultWizardPage 
{
	JDialog dialog;
	private DataManager dataManager;
	private ReportSpec config;
	
	/**
	 * Construtor
	 * 
	 * @param dialog Janela pai (para ler e atualizar botões)
	 * @param dataManager Responsável pela interação com o banco de dados
	 * @param config Objeto que manterá a configuração do relatório
	 */
	public ReportSummaryPanel( JDialog dialog, DataManager dataManager, ReportSpec config )
	{
		super();
		// The summary components are field initializers, so they already exist when initComponents
		// runs.
		initComponents();
		
		this.dialog = dialog;
		this.dataManager = dataManager;
		this.config = config;
	}
	
	/**
	 * Rebuilds the whole summary on every call, so it reflects changes made on earlier pages.
	 * Always returns true. config.jasperReport and config.file must be set, because their methods
	 * are called without a null check.
	 */
	@Override
	public final 
	boolean isValidPage()
	{
		// monta sumário resumindo todas as configurações
		StringBuffer buffer = new StringBuffer();
		
		// nome do template
		buffer.append( Messages.getString("jasperreport.custom.templatename") );
        buffer.append("  " + this.config.jasperReport.getName() + "\r\n" );
		
		// arquivo do template
		buffer.append( Messages.getString("jasperreport.custom.templatefile") );
		buffer.append("  " + this.config.file.getAbsolutePath() + "\r\n" );
		
		// tabela descrição
		buffer.append( Messages.getString("jasperreport.custom.tableview") );
		buffer.append("  " + this.config.rootElement + "\r\n" ); 
		
		// concatena descrição dos campos selecionados
		if ( this.config.filterIds.size() > 0 ) {
			buffer.append("\r\n"); //$NON-NLS-1$
			// This header is written only when at least one field is selected. Every element of
			// filterIds must be a DatasetRecord.
			buffer.append( Messages.getString("jasperreport.custom.orderby") );
			
			for (int i = 0; i < this.config.filterIds.size(); i++) {
                DatasetRecord dc = (DatasetRecord)this.config.filterIds.get( i );
				buffer.append("  " + dc.code + "\r\n" ); //$NON-NLS-1$
            }
		}
		
		// concatena as descrições dos filtros
		String sFilter = ""; //$NON-NLS-1$
		
		for (int i = 0; i < this.config.fieldNames.size(); i++) {
			ReportFilter rf = (ReportFilter)this.config.fieldNames.get( i );
			// Filters whose isEmpty is true are left out. The filters header below appears only if
			// at least one filter remains.
			if ( !rf.isEmpty() )
				sFilter += "  " + rf.getDescription() + "\r\n"; //$NON-NLS-1$ //$NON-NLS-2$
		}
			
		// usa os filtros, quando houver
		if ( sFilter.length() != 0 ) {
			buffer.append("\r\n"); //$NON-NLS-1$
			buffer.append( Messages.getString("jasperreport.custom.filters") );
			buffer.append(sFilter);
		}
		
		// exibe o sumário ao usuário
		this.summaryArea.setText( buffer.toString() );
		
		return true;
	}

	@Override
	public final 
        String getDescription()
	{
		return Messages.getString("reports.customized.report.summary"); //$NON-NLS-1$
	}
    
	/**
	 * With the close box unchecked and a WizardDialog parent, this returns false so the dialog
	 * stays open. It calls allValid through invokeLater so that it runs after this check returns,
	 * not inside it. With any other parent, the page finishes regardless of the checkbox.
	 */
	@Override
	public final 
	boolean isFinishable()
	{
                // valida a necessidade de fechar a janela
		if ( !closeCheckBox.isSelected() && dialog instanceof WizardDialog ) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public final void run() {
                            ((WizardDialog)dialog).allValid();
                        }
                    });
                    return false;
                }
		return true;
	}
    
    @Override
    public final String getTitle() {
        return "Customized_Report_Select_Summary";
    }
    

	private JScrollPane scrollPane = new javax.swing.JScrollPane();
	private JTextArea summaryArea = new javax.swing.JTextArea();
	private JCheckBox closeCheckBox = new javax.swing.JCheckBox();
	
        /**
         * Cria e posiciona os componentes do painel
         */
        private void initComponents() 
        {
                GridBagConstraints gridBagConstraints;

                setLayout(new java.awt.GridBagLayout());

                summaryArea.setColumns(20);
                summaryArea.setEditable(false);
                summaryArea.setLineWrap(true);
                summaryArea.setRows(5);
                // Not opaque, so the panel's background shows through the read-only summary.
                summaryArea.setOpaque(false);
                scrollPane.setViewportView(summaryArea);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.weighty = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(scrollPane, gridBagConstraints);

                closeCheckBox.setText(Messages.getString("reports.customized.report.closedlg"));
                closeCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
                closeCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(closeCheckBox, gridBagConstraints);

        }

}
