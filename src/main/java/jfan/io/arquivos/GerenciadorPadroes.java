/*
 * Loads training, test, validation and classification data from DAT, TXT, XLS or XML files, picked
 * by the last three characters of the file name, as rows of strings, and turns each set into a
 * list of numeric patterns whose last column is the class. A column where any cell fails to parse
 * as a double is treated as text. Its values are replaced by their position in one of two
 * append-only lists: one for class labels and one for all other text values. Both lists are shared
 * by all four sets, so a label keeps the same code everywhere. gerarMapeamentos copies those lists
 * into index-to-text and text-to-index maps, and the pattern builders call it before any class
 * lookup. Loading a set rebuilds only that set's pattern list, and the percentage methods then
 * redistribute the training patterns between the training and test lists.
 */
package jfan.io.arquivos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import jfan.exceptions.JfanFormatoArquivoException;
import jfan.fan.padroes.IPadrao;
import jfan.fan.padroes.Padrao;
import jfan.fan.utilitarias.RecalculadorClasses;
import jfan.io.IGerenciadorPadroes;
import jfan.io.ILeitura;

/**
 * Descrição: Mantém conjunto de treino, teste, validação, classificação e mapeamentos...
 *
 */

public class GerenciadorPadroes implements IGerenciadorPadroes
{
	//USADA PARA REPRESENTAR A ESTRUTURA DO ARQUIVO
	ILeitura leitor;

	/**
	 * Column names. Only an XML training load sets them, so they stay null until then and are kept
	 * across later loads in other formats.
	 */
	private String[] nomeCaracteristicas = null;

	//O MAPA É USADO PARA ASSOCIAR CADA VALOR TEXTUAL A UM DETERMINADO INDICE [String valor;int id;]
	private ArrayList<String> arrayMapa = new ArrayList<String>();
	/**
	 * Class labels seen in text class columns of any set, in first-seen order. A label's position
	 * is its code in the patterns, so entries are only appended, never reordered, while patterns
	 * built from them are in use.
	 */
	private ArrayList<String> arrayMapaClasses = new ArrayList<String>();
	/**
	 * Index-to-text views of arrayMapa and arrayMapaClasses, created lazily by gerarMapeamentos.
	 * They are null until the first pattern build or mapping call.
	 */
	private HashMap<Integer,String> mapaConjunto = null;
	private HashMap<Integer,String> mapaClasses = null;

	/**
	 * Text-to-index inverses of the two maps above. getClassesConjunto reads mapaClassesInverso to
	 * turn a text class back into its code.
	 */
	private HashMap<String,Integer> mapaConjuntoInverso = null;
	private HashMap<String,Integer> mapaClassesInverso = null;

	//CONJUNTO PARA TREINAMENTO
	private final ArrayList<IPadrao> conjuntoTreinamentoRede = new ArrayList<IPadrao>();
	/**
	 * One flag per column of conjuntoTreinamento, true when any cell in that column is not a
	 * number. It is recomputed on each rebuild of the training patterns.
	 */
	private boolean[] colunasTextoTreinamento = null;
	/**
	 * Raw training rows as strings, with the class in the last column. DAT loads append to it;
	 * other formats replace it.
	 */
	private String[][] conjuntoTreinamento = null;

	//CONJUNTO PARA TESTE
	private final ArrayList<IPadrao> conjuntoTesteRede = new ArrayList<IPadrao>();
	private boolean[] colunasTextoTeste = null;
	private String[][] conjuntoTeste = null;

	//CONJUNTO PARA VALIDAÇÃO
	private final ArrayList<IPadrao> conjuntoValidacaoRede = new ArrayList<IPadrao>();
	private boolean[] colunasTextoValidacao = null;
	private String[][] conjuntoValidacao = null;

	//CONJUNTO DE CLASSIFICAÇÃO
	private final ArrayList<IPadrao> conjuntoClassificacaoRede = new ArrayList<IPadrao>();
	/**
	 * The class column is always flagged as text here, because criaConjuntoClassificacaoRede
	 * writes a label into it before detection runs.
	 */
	private boolean[] colunasTextoClassificacao = null;
	/**
	 * Raw classification rows. The last column is overwritten with "Desconhecida" on load, and
	 * later with predicted labels by atualizarConjuntoClassificacao.
	 */
	private String[][] conjuntoClassificacao = null;

	/**
	 * Marks column c as text if the cell in column c of any row fails Double.parseDouble. A null
	 * cell also counts as text, because its exception is caught too. The flag array is sized from
	 * the first row, so the input needs at least one row. Example: rows {"1.5","a"} and {"2","3"}
	 * give {false, true}. One non-number makes the whole column text, so "3" is then encoded as
	 * text rather than parsed.
	 */
	private boolean[] getColunasTexto(String[][] umArrayString)
	{
		boolean[] arrayColunaTexto = new boolean[umArrayString[0].length];
		for(int l=0;l<umArrayString.length;l++)
		{
			for(int c=0;c<umArrayString[l].length;c++)
			{
				try
				{
					Double.parseDouble(umArrayString[l][c]);
				}
				catch(Exception e)
				{
					arrayColunaTexto[c]=true;
				}
			}
		}
		return arrayColunaTexto;
	}

	public String[] getNomeCaracteristicasTreinamento() throws Exception
	{
		return nomeCaracteristicas;
	}

	public void adicionarConjuntoTreinamento(String umNomeDeArquivo, String umSeparadorDeColuna, int aColunaDaClasse, int aColunaInicial, int aColunaFinal, int aLinhaInicial, int aLinhaFinal) throws Exception
	{
		//Pegar Extensão
		String formatoArquivo = umNomeDeArquivo.substring(umNomeDeArquivo.length() - 3, umNomeDeArquivo.length()).toUpperCase();

		// The format comes only from the last three characters, upper-cased, so "x.dat" and
		// "X.DAT" both match. The TXT and XLS readers get the column and row bounds, DAT gets only
		// the separator, and XML gets only the file name and this manager.
		if (formatoArquivo.equals("DAT"))
		{
			leitor = new CarregaDat(umNomeDeArquivo,umSeparadorDeColuna );
			((CarregaDat)leitor).setArquivo(umNomeDeArquivo);
			((CarregaDat)leitor).setSeparadorColuna(umSeparadorDeColuna);

			String[][] tempArray = ((CarregaDat)leitor).getPadroesOriginais();

			// For DAT only, a second load appends its rows after the existing ones. TXT, XLS and
			// XML loads discard the earlier training rows.
			if(conjuntoTreinamento!=null)
			{
				List<String[]> temp = Arrays.asList(conjuntoTreinamento);
				ArrayList<String[]> tempArrList = new ArrayList<String[]>(temp.size());

				for(String[] linha : temp)
				{
					tempArrList.add(linha);
				}

				for(String[] linha : tempArray)
				{
					tempArrList.add(linha);
				}

				// The merged list becomes a fresh array of rows; the inner arrays preallocated
				// here are overwritten by the row references.
				conjuntoTreinamento = tempArrList.toArray(new String[tempArrList.size()][tempArrList.get(0).length]);
			}
			else
			{
				conjuntoTreinamento = tempArray;
			}
		}
		else if (formatoArquivo.equals("TXT"))
		{
			leitor = new CarregaTxt(umNomeDeArquivo, umSeparadorDeColuna, aColunaDaClasse, aColunaInicial, aColunaFinal, aLinhaInicial, aLinhaFinal);

			((CarregaTxt)leitor).setArquivo(umNomeDeArquivo);
			((CarregaTxt)leitor).setSeparadorColuna(umSeparadorDeColuna);
			((CarregaTxt)leitor).setColunaClasse(aColunaDaClasse);
			((CarregaTxt)leitor).setColunaInicial(aColunaInicial);
			((CarregaTxt)leitor).setColunaFinal(aColunaFinal);
			((CarregaTxt)leitor).setLinhaInicial(aLinhaInicial);
			((CarregaTxt)leitor).setLinhaFinal(aLinhaFinal);
			
			conjuntoTreinamento = ((CarregaTxt)leitor).getPadroesOriginais();
		}

		else if (formatoArquivo.equals("XLS"))
		{
			leitor = new CarregaXls(umNomeDeArquivo, aColunaDaClasse, aColunaInicial, aColunaFinal, aLinhaInicial, aLinhaFinal);
			conjuntoTreinamento = ((CarregaXls)leitor).getPadroesOriginais();
		}

		else if (formatoArquivo.equals("XML"))
		{
			leitor = new CarregaXml(umNomeDeArquivo,this);
			conjuntoTreinamento = ((CarregaXml)leitor).getPadroesOriginais();
			// Only this branch supplies column names, and only for training; every other load
			// leaves nomeCaracteristicas as it was.
			nomeCaracteristicas = ((CarregaXml)leitor).getNomeCaracteristicas();
		}
		else
		{
			throw new JfanFormatoArquivoException();
		}

		// Any failure, including an unknown extension, reaches the caller; the rows and patterns
		// may then be left from the previous load or partly rebuilt.
		criaConjuntoTreinamentoRede();
	}

	public String[][] getConjuntoTreinamento() throws Exception
	{
		return conjuntoTreinamento;
	}

	public ArrayList<IPadrao> getConjuntoTreinamentoRede() throws Exception
	{
		return conjuntoTreinamentoRede;
	}

	/**
	 * Rebuilds the training pattern list from conjuntoTreinamento, one number per cell. A numeric
	 * column is parsed. A text class column (the last) gives the label's index in
	 * arrayMapaClasses, and any other text column gives the value's index in arrayMapa, adding
	 * unseen values first. Example with both lists empty: row {"2.0","red","A"}, with columns 1
	 * and 2 flagged text, becomes features {2.0, 0.0} and class 0.
	 */
	private ArrayList<IPadrao> criaConjuntoTreinamentoRede() throws Exception
	{
		// Cleared rather than replaced, so lists already handed out by getConjuntoTreinamentoRede
		// see the new patterns.
		conjuntoTreinamentoRede.clear();

		Vector<Double> umPadrao = new Vector<Double>();
		umPadrao.clear();

		colunasTextoTreinamento = getColunasTexto(conjuntoTreinamento);

		for(int l=0;l<conjuntoTreinamento.length;l++)
		{
			for(int c=0;c<conjuntoTreinamento[l].length;c++)
			{
				try
				{
					if(colunasTextoTreinamento[c])
					{
						if(c == (conjuntoTreinamento[l].length)-1)
						{
							if(!arrayMapaClasses.contains(conjuntoTreinamento[l][c]))
							{
								arrayMapaClasses.add(conjuntoTreinamento[l][c]);
								umPadrao.add((double)arrayMapaClasses.indexOf(conjuntoTreinamento[l][c]));
							}
							else
							{
								umPadrao.add((double)arrayMapaClasses.indexOf(conjuntoTreinamento[l][c]));
							}
						}
						else
						{
							if(!arrayMapa.contains(conjuntoTreinamento[l][c]))
							{
								arrayMapa.add(conjuntoTreinamento[l][c]);
								umPadrao.add((double)arrayMapa.indexOf(conjuntoTreinamento[l][c]));
							}
							else
							{
								umPadrao.add((double)arrayMapa.indexOf(conjuntoTreinamento[l][c]));
							}
						}
					}
					else
					{
						double valorCelula = Double.parseDouble(conjuntoTreinamento[l][c]);
						umPadrao.add(valorCelula);							
					}
				}
				catch (Exception e)
				{
					// A failing cell is printed and skipped, so that row's pattern comes out one
					// value shorter and its later values shift left.
					e.printStackTrace();
				}
			}
			double[] asCaracteristicas = new double[umPadrao.size()-1];
			for (int j=0; j< umPadrao.size() - 1; j++)
			{
				asCaracteristicas[j] = umPadrao.elementAt(j);				
			}
			// intValue truncates a numeric class toward zero, so "2.9" becomes class 2.
			int valorClasse = umPadrao.lastElement().intValue();
			
			conjuntoTreinamentoRede.add(new Padrao(asCaracteristicas, valorClasse));
			umPadrao.removeAllElements();
		}
		// The maps must be refreshed before getClassesConjuntoTreinamento below. That method reads
		// mapaClassesInverso for text class columns and would not find labels added during this
		// build.
		gerarMapeamentos();
		conjuntoTreinamentoRede.trimToSize();
		// Hands the sorted distinct class codes of the raw rows, together with the new patterns,
		// to RecalculadorClasses.indexarClasses.
		RecalculadorClasses.indexarClasses(getClassesConjuntoTreinamento(), conjuntoTreinamentoRede);
		return conjuntoTreinamentoRede;
	}

	/**
	 * The flags start null, so this throws before the first training load.
	 * limparConjuntoTreinamento does not reset them.
	 */
	public boolean getTextualConjuntoTreinamentoRede(int umIndice)
	{
		return colunasTextoTreinamento[umIndice];
	}

	public HashMap<Integer, String> getMapaConjunto()
	{
		return this.mapaConjunto;
	}

	public int[] getClassesConjuntoTreinamento()
	{
		return getClassesConjunto(conjuntoTreinamento,colunasTextoTreinamento);
	}

	public int[] getClassesConjuntoTeste()
	{
		return getClassesConjunto(conjuntoTeste,colunasTextoTeste);
	}

	public String[] getClassesConjuntoTreinamentoReais()
	{
		return getClassesReais(conjuntoTreinamento);
	}

	public String[] getClassesConjuntoValidacaoReais()
	{
		return getClassesReais(conjuntoValidacao);
	}

	/**
	 * Returns the distinct raw class strings from the last column, sorted as text rather than as
	 * numbers: {"9","10","9"} gives {"10","9"}. Unlike getClassesConjunto, it needs no mappings.
	 */
	public String[] getClassesReais(String[][] conjunto)
	{
		ArrayList<String> listaClasses = new ArrayList<String>();
		for(String[] arr:conjunto)
		{
			if(!listaClasses.contains(arr[arr.length-1]))
			{
				listaClasses.add(arr[arr.length-1]);
			}
		}

		String[] arrayClasses = new String[listaClasses.size()];

		for(int i=0;i<listaClasses.size();i++)
		{
			arrayClasses[i] = listaClasses.get(i);
		}

		Arrays.sort(arrayClasses);
		return arrayClasses;
	}

	/**
	 * Collects distinct class codes, sorted ascending. A text class column is looked up in
	 * mapaClassesInverso; a numeric one is parsed and truncated, so {"1.0","3.9","1"} gives {1,
	 * 3}. The rows and flags must come from the same set, and for text classes gerarMapeamentos
	 * must already have seen every label.
	 */
	private int[] getClassesConjunto(String[][] conjunto,boolean[] colunasTexto)
	{
		ArrayList<Integer> listaClasses = new ArrayList<Integer>();
		for(String[] arr:conjunto)
		{
			if(colunasTexto[arr.length - 1])
			{
				int i = this.mapaClassesInverso.get(arr[arr.length-1]);
				if(!listaClasses.contains(i))
				{
					listaClasses.add(i);
				}
			}
			else
			{
				if(!listaClasses.contains((int)Double.parseDouble(arr[arr.length-1])))
				{
					listaClasses.add((int)Double.parseDouble(arr[arr.length-1]));
				}
			}
		}

		int[] arrayClasses = new int[listaClasses.size()];

		for(int i=0;i<listaClasses.size();i++)
		{
			arrayClasses[i] = listaClasses.get(i);
		}

		Arrays.sort(arrayClasses);
		return arrayClasses;
	}

	/**
	 * Same format dispatch as the training load, but every format replaces the test rows and no
	 * column names are read.
	 */
	public void adicionarConjuntoTeste(String umNomeDeArquivo, String umSeparadorDeColuna, int aColunaDaClasse, int aColunaInicial, int aColunaFinal, int aLinhaInicial, int aLinhaFinal) throws Exception
	{
		//Pegar Extensão
		String formatoArquivo = umNomeDeArquivo.substring(umNomeDeArquivo.length() - 3, umNomeDeArquivo.length()).toUpperCase();

		if (formatoArquivo.equals("DAT"))
		{
			leitor = new CarregaDat(umNomeDeArquivo,umSeparadorDeColuna );
			((CarregaDat)leitor).setArquivo(umNomeDeArquivo);
			((CarregaDat)leitor).setSeparadorColuna(umSeparadorDeColuna);
			conjuntoTeste = ((CarregaDat)leitor).getPadroesOriginais();
		}
		else if (formatoArquivo.equals("TXT"))
		{
			leitor = new CarregaTxt(umNomeDeArquivo, umSeparadorDeColuna, aColunaDaClasse, aColunaInicial, aColunaFinal, aLinhaInicial, aLinhaFinal);
			((CarregaTxt)leitor).setArquivo(umNomeDeArquivo);
			((CarregaTxt)leitor).setSeparadorColuna(umSeparadorDeColuna);
			((CarregaTxt)leitor).setColunaClasse(aColunaDaClasse);
			((CarregaTxt)leitor).setColunaInicial(aColunaInicial);
			((CarregaTxt)leitor).setColunaFinal(aColunaFinal);
			((CarregaTxt)leitor).setLinhaInicial(aLinhaInicial);
			((CarregaTxt)leitor).setLinhaFinal(aLinhaFinal);
			conjuntoTeste = ((CarregaTxt)leitor).getPadroesOriginais();
		}
		else if (formatoArquivo.equals("XLS"))
		{
			leitor = new CarregaXls(umNomeDeArquivo, aColunaDaClasse, aColunaInicial, aColunaFinal, aLinhaInicial, aLinhaFinal);
			conjuntoTeste = ((CarregaXls)leitor).getPadroesOriginais();
		}
		else if (formatoArquivo.equals("XML"))
		{
			leitor = new CarregaXml(umNomeDeArquivo,this);
			conjuntoTeste = ((CarregaXml)leitor).getPadroesOriginais();
		}
		else
		{
			throw new JfanFormatoArquivoException();
		}
		// Test values reuse and extend the shared lists, so a label seen in training keeps its
		// training code here.
		criaConjuntoTesteRede();
	}

	public String[][] getConjuntoTeste() throws Exception
	{
		return conjuntoTeste;
	}

	public ArrayList<IPadrao> getConjuntoTesteRede() throws Exception
	{
		return conjuntoTesteRede;
	}

	/**
	 * Builds the test patterns with the same per-cell encoding as criaConjuntoTreinamentoRede,
	 * using the shared arrayMapa and arrayMapaClasses so codes agree with the training set.
	 */
	private ArrayList<IPadrao> criaConjuntoTesteRede() throws Exception
	{
		conjuntoTesteRede.clear();

		Vector<Double> umPadrao = new Vector<Double>();
		umPadrao.clear();

		colunasTextoTeste = getColunasTexto(conjuntoTeste);

		for(int l=0;l<conjuntoTeste.length;l++)
		{
			for(int c=0;c<conjuntoTeste[l].length;c++)
			{
				try
				{
					if(colunasTextoTeste[c])
					{
						if(c == (conjuntoTeste[l].length)-1)
						{
							if(!arrayMapaClasses.contains(conjuntoTeste[l][c]))
							{
								arrayMapaClasses.add(conjuntoTeste[l][c]);
								umPadrao.add((double)arrayMapaClasses.indexOf(conjuntoTeste[l][c]));
							}
							else
							{
								umPadrao.add((double)arrayMapaClasses.indexOf(conjuntoTeste[l][c]));
							}
						}
						else
						{
							if(!arrayMapa.contains(conjuntoTeste[l][c]))
							{
								arrayMapa.add(conjuntoTeste[l][c]);
								umPadrao.add((double)arrayMapa.indexOf(conjuntoTeste[l][c]));
							}
							else
							{
								umPadrao.add((double)arrayMapa.indexOf(conjuntoTeste[l][c]));
							}
						}
					}
					else
					{
						double valorCelula = Double.parseDouble(conjuntoTeste[l][c]);
						umPadrao.add(valorCelula);							
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			double[] asCaracteristicas = new double[umPadrao.size()-1];

			for (int j=0; j< umPadrao.size() - 1; j++)
			{
				asCaracteristicas[j] = umPadrao.elementAt(j);				
			}
			int valorClasse = umPadrao.lastElement().intValue();
			
			conjuntoTesteRede.add(new Padrao(asCaracteristicas, valorClasse));
			umPadrao.removeAllElements();
		}
		gerarMapeamentos();
		conjuntoTesteRede.trimToSize();
		// Class codes here come only from the test rows, so the set passed to indexarClasses holds
		// only classes present in the test file.
		RecalculadorClasses.indexarClasses(getClassesConjunto(conjuntoTeste,colunasTextoTeste), conjuntoTesteRede);
		return conjuntoTesteRede;
	}
	public boolean getTextualConjuntoTesteRede(int umIndice)
	{
		return colunasTextoTeste[umIndice];
	}

	/**
	 * Same dispatch as the test load, writing conjuntoValidacao instead.
	 */
	public void adicionarConjuntoValidacao(String umNomeDeArquivo, String umSeparadorDeColuna, int aColunaDaClasse, int aColunaInicial, int aColunaFinal, int aLinhaInicial, int aLinhaFinal) throws Exception
	{
		//Pegar Extensão
		String formatoArquivo = umNomeDeArquivo.substring(umNomeDeArquivo.length() - 3, umNomeDeArquivo.length()).toUpperCase();

		if (formatoArquivo.equals("DAT"))
		{
			leitor = new CarregaDat(umNomeDeArquivo, umSeparadorDeColuna );
			((CarregaDat)leitor).setArquivo(umNomeDeArquivo);
			((CarregaDat)leitor).setSeparadorColuna(umSeparadorDeColuna);
			conjuntoValidacao = ((CarregaDat)leitor).getPadroesOriginais();
		}
		else if (formatoArquivo.equals("TXT"))
		{
			leitor = new CarregaTxt(umNomeDeArquivo, umSeparadorDeColuna, aColunaDaClasse, aColunaInicial, aColunaFinal, aLinhaInicial, aLinhaFinal);
			((CarregaTxt)leitor).setArquivo(umNomeDeArquivo);
			((CarregaTxt)leitor).setSeparadorColuna(umSeparadorDeColuna);
			((CarregaTxt)leitor).setColunaClasse(aColunaDaClasse);
			((CarregaTxt)leitor).setColunaInicial(aColunaInicial);
			((CarregaTxt)leitor).setColunaFinal(aColunaFinal);
			((CarregaTxt)leitor).setLinhaInicial(aLinhaInicial);
			((CarregaTxt)leitor).setLinhaFinal(aLinhaFinal);
			conjuntoValidacao = ((CarregaTxt)leitor).getPadroesOriginais();
		}

		else if (formatoArquivo.equals("XLS"))
		{
			leitor = new CarregaXls(umNomeDeArquivo, aColunaDaClasse, aColunaInicial, aColunaFinal, aLinhaInicial, aLinhaFinal);
			conjuntoValidacao = ((CarregaXls)leitor).getPadroesOriginais();
		}
		else if (formatoArquivo.equals("XML"))
		{
			leitor = new CarregaXml(umNomeDeArquivo,this);
			conjuntoValidacao = ((CarregaXml)leitor).getPadroesOriginais();
		}
		else
		{
			throw new JfanFormatoArquivoException();
		}
		criaConjuntoValidacaoRede();
	}

	public String[][] getConjuntoValidacao() throws Exception
	{
		return conjuntoValidacao;
	}

	public ArrayList<IPadrao> getConjuntoValidacaoRede() throws Exception
	{
		return conjuntoValidacaoRede;
	}

	/**
	 * Same encoding once more for the validation rows, sharing the codes of the other sets.
	 */
	private ArrayList<IPadrao> criaConjuntoValidacaoRede() throws Exception
	{
		conjuntoValidacaoRede.clear();

		Vector<Double> umPadrao = new Vector<Double>();
		umPadrao.clear();

		colunasTextoValidacao = getColunasTexto(conjuntoValidacao);

		for(int l=0;l<conjuntoValidacao.length;l++)
		{
			for(int c=0;c<conjuntoValidacao[l].length;c++)
			{
				try
				{
					if(colunasTextoValidacao[c])
					{
						if(c == (conjuntoValidacao[l].length)-1)
						{
							if(!arrayMapaClasses.contains(conjuntoValidacao[l][c]))
							{
								arrayMapaClasses.add(conjuntoValidacao[l][c]);
								umPadrao.add((double)arrayMapaClasses.indexOf(conjuntoValidacao[l][c]));
							}
							else
							{
								umPadrao.add((double)arrayMapaClasses.indexOf(conjuntoValidacao[l][c]));
							}
						}
						else
						{
							if(!arrayMapa.contains(conjuntoValidacao[l][c]))
							{
								arrayMapa.add(conjuntoValidacao[l][c]);
								umPadrao.add((double)arrayMapa.indexOf(conjuntoValidacao[l][c]));
							}
							else
							{
								umPadrao.add((double)arrayMapa.indexOf(conjuntoValidacao[l][c]));
							}
						}
					}
					else
					{
						double valorCelula = Double.parseDouble(conjuntoValidacao[l][c]);
						umPadrao.add(valorCelula);							
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			double[] asCaracteristicas = new double[umPadrao.size()-1];

			for (int j=0; j< umPadrao.size() - 1; j++)
			{
				asCaracteristicas[j] = umPadrao.elementAt(j);				
			}
			int valorClasse = umPadrao.lastElement().intValue();
			conjuntoValidacaoRede.add(new Padrao(asCaracteristicas, valorClasse));
			umPadrao.removeAllElements();
		}
		gerarMapeamentos();
		conjuntoValidacaoRede.trimToSize();
		RecalculadorClasses.indexarClasses(getClassesConjunto(conjuntoValidacao,colunasTextoValidacao), conjuntoValidacaoRede);
		return conjuntoValidacaoRede;
	}

	public boolean getTextualConjuntoValidacaoRede(int umIndice)
	{
		return colunasTextoValidacao[umIndice];
	}

	public void adicionarConjuntoClassificacao(String umNomeDeArquivo, String umSeparadorDeColuna, int aColunaDaClasse, int aColunaInicial, int aColunaFinal, int aLinhaInicial, int aLinhaFinal) throws Exception
	{
		//Pegar Extensão
		String formatoArquivo = umNomeDeArquivo.substring(umNomeDeArquivo.length() - 3, umNomeDeArquivo.length()).toUpperCase();

		if (formatoArquivo.equals("DAT"))
		{
			leitor = new CarregaDat(umNomeDeArquivo,umSeparadorDeColuna );
			((CarregaDat)leitor).setArquivo(umNomeDeArquivo);
			((CarregaDat)leitor).setSeparadorColuna(umSeparadorDeColuna);
			conjuntoClassificacao = ((CarregaDat)leitor).getPadroesOriginais();
		}
		else if (formatoArquivo.equals("TXT"))
		{
			leitor = new CarregaTxt(umNomeDeArquivo, umSeparadorDeColuna , aColunaDaClasse, aColunaInicial, aColunaFinal, aLinhaInicial, aLinhaFinal);
			((CarregaTxt)leitor).setArquivo(umNomeDeArquivo);
			((CarregaTxt)leitor).setSeparadorColuna(umSeparadorDeColuna);
			((CarregaTxt)leitor).setColunaClasse(aColunaDaClasse);
			((CarregaTxt)leitor).setColunaInicial(aColunaInicial);
			((CarregaTxt)leitor).setColunaFinal(aColunaFinal);
			((CarregaTxt)leitor).setLinhaInicial(aLinhaInicial);
			((CarregaTxt)leitor).setLinhaFinal(aLinhaFinal);
			conjuntoClassificacao = ((CarregaTxt)leitor).getPadroesOriginais();
		}
		else if (formatoArquivo.equals("XLS"))
		{
			leitor = new CarregaXls(umNomeDeArquivo, aColunaDaClasse, aColunaInicial, aColunaFinal, aLinhaInicial, aLinhaFinal);
			conjuntoClassificacao = ((CarregaXls)leitor).getPadroesOriginais();
		}
		else if (formatoArquivo.equals("XML"))
		{
			leitor = new CarregaXml(umNomeDeArquivo,this);
			conjuntoClassificacao = ((CarregaXml)leitor).getPadroesOriginais();
		}
		else
		{
			throw new JfanFormatoArquivoException();
		}
		criaConjuntoClassificacaoRede();
	}

	public String[][] getConjuntoClassificacao() throws Exception
	{
		return conjuntoClassificacao;
	}

	public ArrayList<IPadrao> getConjuntoClassificacaoRede() throws Exception
	{
		return conjuntoClassificacaoRede;
	}

	/**
	 * Classification rows have no known class. The last column of each row is replaced by
	 * "Desconhecida" in the array returned by the reader before text detection, so that column is
	 * always text and the label enters arrayMapaClasses. Features are encoded like the other sets,
	 * and every pattern gets class -1, which atualizarConjuntoClassificacao turns back into
	 * "Desconhecida".
	 */
	private ArrayList<IPadrao> criaConjuntoClassificacaoRede() throws Exception
	{
		conjuntoClassificacaoRede.clear();

		for(int l=0;l<conjuntoClassificacao.length;l++)
		{
			conjuntoClassificacao[l][conjuntoClassificacao[l].length-1] = "Desconhecida";
		}

		Vector<Double> umPadrao = new Vector<Double>();
		umPadrao.clear();

		colunasTextoClassificacao = getColunasTexto(conjuntoClassificacao);

		for(int l=0;l<conjuntoClassificacao.length;l++)
		{
			for(int c=0;c<conjuntoClassificacao[l].length;c++)
			{
				try
				{
					if(colunasTextoClassificacao[c])
					{
						if(c == (conjuntoClassificacao[l].length)-1)
						{
							if(!arrayMapaClasses.contains(conjuntoClassificacao[l][c]))
							{
								arrayMapaClasses.add(conjuntoClassificacao[l][c]);
								umPadrao.add((double)arrayMapaClasses.indexOf(conjuntoClassificacao[l][c]));
							}
							else
							{
								umPadrao.add((double)arrayMapaClasses.indexOf(conjuntoClassificacao[l][c]));
							}
						}
						else
						{
							if(!arrayMapa.contains(conjuntoClassificacao[l][c]))
							{
								arrayMapa.add(conjuntoClassificacao[l][c]);
								umPadrao.add((double)arrayMapa.indexOf(conjuntoClassificacao[l][c]));
							}
							else
							{
								umPadrao.add((double)arrayMapa.indexOf(conjuntoClassificacao[l][c]));
							}
						}
					}
					else
					{
						double valorCelula = Double.parseDouble(conjuntoClassificacao[l][c]);
						umPadrao.add(valorCelula);							
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			// The class slot (the code of "Desconhecida") is dropped; only the features are kept.
			double[] asCaracteristicas = new double[umPadrao.size()-1];			
			for (int j=0; j< umPadrao.size() - 1; j++)
			{
				asCaracteristicas[j] = umPadrao.elementAt(j);				
			}
			conjuntoClassificacaoRede.add(new Padrao(asCaracteristicas,-1));
			umPadrao.removeAllElements();
		}
		// Unlike the other sets, no class indexing follows, because every class here is -1.
		gerarMapeamentos();
		conjuntoClassificacaoRede.trimToSize();
		return conjuntoClassificacaoRede;
	}

	public boolean getTextualConjuntoClassificacaoRede(int umIndice)
	{
		return colunasTextoClassificacao[umIndice];
	}

	/**
	 * Drops the raw rows and empties the pattern list in place. Text flags and the shared mappings
	 * survive, so a reload keeps the same codes. The other three clear methods behave the same
	 * way.
	 */
	public void limparConjuntoTreinamento()
	{
		conjuntoTreinamento = null;
		conjuntoTreinamentoRede.clear();
	}

	public void limparConjuntoTeste()
	{
		conjuntoTeste = null;
		conjuntoTesteRede.clear();
	}

	public void limparConjuntoValidacao()
	{
		conjuntoValidacao = null;
		conjuntoValidacaoRede.clear();
	}

	public void limparConjuntoClassificacao()
	{
		conjuntoClassificacao = null;
		conjuntoClassificacaoRede.clear();
	}

	/**
	 * Refreshes the maps first, so labels or values appended to the shared lists since the last
	 * refresh are included. The returned map is the live field.
	 */
	public HashMap<Integer,String> getMapaClasses()
	{
		gerarMapeamentos();
		return this.mapaClasses;
	}
	
	/**
	 * Returns the live inverse map without refreshing it; it is null before the first build or
	 * mapping call.
	 */
	public HashMap<String,Integer> getMapaClassesReaisMapeadas(){
		return this.mapaClassesInverso;
	}
	
	/**
	 * Same live map as getMapaConjunto, also not refreshed.
	 */
	public HashMap<Integer,String> getMapaConjuntos(){
		return this.mapaConjunto;
	}

	/**
	 * Returns the live list, so changes made by callers affect later encodings and mappings.
	 */
	public ArrayList<String> getArrayAjudaConjuntos()
	{
		return this.arrayMapa;
	}

	public ArrayList<String> getArrayAjudaClasses()
	{
		return this.arrayMapaClasses;
	}

	/**
	 * Appends the label if it is unseen and returns its code; a duplicate returns the existing
	 * code. Example: with {"A","B"} listed, "C" returns 2 and "A" returns 0.
	 */
	public int adicionarClasseParaMapeamento(String classe)
	{
		if(!arrayMapaClasses.contains(classe))
		{
			arrayMapaClasses.add(classe);
		}
		gerarMapeamentos();
		return this.mapaClassesInverso.get(classe);
	}

	/**
	 * Unlike adicionarClasseParaMapeamento, this does not refresh the maps. The value appears in
	 * mapaConjunto at the next gerarMapeamentos call.
	 */
	public void adicionarCaracteristicaParaMapeamento(String caracteristica)
	{
		if(!arrayMapa.contains(caracteristica))
		{
			arrayMapa.add(caracteristica);
		}
	}

	/**
	 * Works incrementally: only indices not yet in a map are added, and existing entries are never
	 * rewritten. This holds because the lists are only appended to, and limparMapeamentos clears
	 * lists and maps together, so indices restart at 0 in both.
	 */
	public void gerarMapeamentos()
	{
		// Both directions are created together so they always hold the same entries.
		if(mapaConjunto==null || mapaConjuntoInverso==null)
		{
			mapaConjunto = new HashMap<Integer, String>();
			mapaConjuntoInverso = new HashMap<String, Integer>();
		}

		for(int i=0;i<arrayMapa.size();i++)
		{
			if(!mapaConjunto.containsKey(i))
			{
				mapaConjunto.put(i, arrayMapa.get(i));
				mapaConjuntoInverso.put(arrayMapa.get(i), i);
			}
		}

		if(mapaClasses == null || mapaClassesInverso == null)
		{
			mapaClasses = new HashMap<Integer, String>();
			mapaClassesInverso = new HashMap<String, Integer>();
		}

		for(int i=0;i<arrayMapaClasses.size();i++)
		{
			if(!mapaClasses.containsKey(i))
			{
				mapaClasses.put(i, arrayMapaClasses.get(i));
				mapaClassesInverso.put(arrayMapaClasses.get(i), i);
			}
		}
	}

	/**
	 * For each class code, keeps the first ceil(p·n/100) patterns in load order, with no
	 * shuffling; 7 patterns at 30% keep ceil(2.1) = 3. The result replaces both the training and
	 * the test lists, so both then hold the same patterns.
	 */
	@Deprecated
	public ArrayList<IPadrao> getConjuntoTreinamentoComPorcentagemDeCadaClasseDe(int aPorcentagem)  throws Exception
	{
		if(aPorcentagem<=0 || aPorcentagem >100) throw new Exception("Valor inv\ufffdlido para porcentagem, deve variar de 1 at\ufffd 100%");

		ArrayList<ArrayList<IPadrao>> listaComListaDePadroes = new ArrayList<ArrayList<IPadrao>>();
		// Codes come from the current patterns, so an earlier split already narrows what is kept.
		int[] arrayClasses = getClassesIndexadasTreinamento();

		for(int i=0;i<arrayClasses.length;i++)
		{
			ArrayList<IPadrao> listaTemporaria = new ArrayList<IPadrao>();
			for(IPadrao p:conjuntoTreinamentoRede)
			{
				if(arrayClasses[i]==p.getClasse())
				{
					listaTemporaria.add(p);
				}
			}
			listaComListaDePadroes.add(listaTemporaria);
		}

		listaComListaDePadroes.trimToSize();
		ArrayList<IPadrao> listaFinal = new ArrayList<IPadrao>();

		for(ArrayList<IPadrao> lista:listaComListaDePadroes)
		{
			lista.trimToSize();
			if(lista.size()>0)
			{
				int qtdAmostra = (int)Math.ceil((aPorcentagem*lista.size())/100.0);
				if(qtdAmostra == 0)
				{
					qtdAmostra = 1;
				}
				for(int k=0;k<qtdAmostra;k++)
				{
					listaFinal.add(lista.get(k));
				}
			}
			else
			{
				System.out.println("erro");
			}
		}

		conjuntoTreinamentoRede.clear();
		conjuntoTreinamentoRede.addAll(listaFinal);
		conjuntoTesteRede.clear();
		conjuntoTesteRede.addAll(listaFinal);
		return conjuntoTreinamentoRede;
	}

	/**
	 * Distinct class values of the current training patterns, ascending. They are read from the
	 * patterns rather than the raw rows, so they reflect whatever class each pattern holds now,
	 * including after a split.
	 */
	public int[] getClassesIndexadasTreinamento()
	{
		ArrayList<Integer> listaClasses = new ArrayList<Integer>();
		for(IPadrao p:conjuntoTreinamentoRede)
		{
			if(!listaClasses.contains(p.getClasse()))
			{
				listaClasses.add(p.getClasse());
			}
		}

		int[] arrayClasses = new int[listaClasses.size()];

		for(int i=0;i<listaClasses.size();i++)
		{
			arrayClasses[i] = listaClasses.get(i);
		}
		Arrays.sort(arrayClasses);
		return arrayClasses;
	}

	/**
	 * Splits each class's patterns in load order: the first ceil(p·n/100) go to training and the
	 * rest to test, so 10 patterns at 50% give 5 and 5. When the training share rounds to one
	 * pattern, the rest go to both lists; 10 patterns at 10% put all 10 in training and 9 in test.
	 */
	public void setConjuntoTreinamentoComPorcentagemDe(int aPorcentagem) throws Exception
	{
		if(aPorcentagem<=0 || aPorcentagem >100) throw new Exception("Valor inv\ufffdlido para porcentagem, deve variar de 1 at\ufffd 100%");

		Vector<Vector<IPadrao>> listaComListaDePadroes = new Vector<Vector<IPadrao>>();
		int[] arrayClasses = getClassesIndexadasTreinamento();

		for(int i=0;i<arrayClasses.length;i++)
		{
			Vector<IPadrao> listaTemporaria = new Vector<IPadrao>();
			
			for(IPadrao p:conjuntoTreinamentoRede)
			{
				if(arrayClasses[i]==p.getClasse())
				{
					listaTemporaria.add(p);
				}
			}

			listaComListaDePadroes.add(listaTemporaria);
		}

		listaComListaDePadroes.trimToSize();
		Vector<IPadrao> listaComPorcTreino = new Vector<IPadrao>();
		Vector<IPadrao> listaComPorcTeste = new Vector<IPadrao>();
		
		for(Vector<IPadrao> lista:listaComListaDePadroes)
		{
			lista.trimToSize();
			if(lista.size()>0)
			{
				int qtdAmostra = (int)Math.ceil((aPorcentagem*lista.size())/100.0);
				if(qtdAmostra == 0)
				{
					qtdAmostra = 1;
				}

				for(int k=0;k<lista.size();k++)
				{
					if(k<qtdAmostra)
					{
						listaComPorcTreino.add(lista.get(k));
					}
					else
					{
						if(qtdAmostra==1)
						{
							listaComPorcTreino.add(lista.get(k));
							listaComPorcTeste.add(lista.get(k));
						}
						else
						{
							listaComPorcTeste.add(lista.get(k));
						}
					}
				}
			}
		}

		// Both lists are refilled in place, and any patterns loaded from a test file are
		// discarded. The raw string arrays are untouched, so getConjuntoTeste still returns the
		// loaded test rows.
		conjuntoTreinamentoRede.clear();
		conjuntoTreinamentoRede.addAll(listaComPorcTreino);
		conjuntoTreinamentoRede.trimToSize();
		
		conjuntoTesteRede.clear();
		conjuntoTesteRede.addAll(listaComPorcTeste);
		conjuntoTesteRede.trimToSize();
	}

	/**
	 * Shows the call order: load a training file, read the class map, split by percentage, then
	 * take the deprecated per-class sample.
	 */
	public static void main (String[] args)
	{
		try
		{
			GerenciadorPadroes ga = new GerenciadorPadroes();
			ga.adicionarConjuntoTreinamento("d:\\arquivos\\patterns\\arquivo.dat", "  ", 0, 0, 0, 0, 0);

			ga.getMapaClasses();

			ga.setConjuntoTreinamentoComPorcentagemDe(10);
			
			ga.getConjuntoTreinamentoComPorcentagemDeCadaClasseDe(99);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the raw test rows and rebuilds their patterns at once. A failure in the rebuild is
	 * printed and not passed on, which can leave the test patterns empty or partly built.
	 */
	public void setConjuntoTeste(String[][] conjuntoTeste)
	{
		this.conjuntoTeste = conjuntoTeste;
		try{criaConjuntoTesteRede();}
		catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Clears the lists and the maps together so codes restart at 0 in both. The maps start null,
	 * so this needs a prior gerarMapeamentos call. Patterns built earlier keep their old codes,
	 * which no longer match the maps after the next load.
	 */
	public void limparMapeamentos()
	{
		arrayMapa.clear();
		arrayMapaClasses.clear();
		mapaClasses.clear();
		mapaClassesInverso.clear();
		mapaConjunto.clear();
		mapaConjuntoInverso.clear();
	}

	/**
	 * Writes predicted labels into the last column of conjuntoClassificacao, with row i taking
	 * pattern i, so rows and patterns must still correspond one to one. A class above -1 is looked
	 * up in RecalculadorClasses.getNeuroniosMapIndexReal() to get a code, then in mapaClasses for
	 * a label. A code with no label is written as the number itself, so 3 becomes "3".
	 */
	public void atualizarConjuntoClassificacao()
	{
		// The class column's index comes from the first row, so all rows are expected to share
		// that width.
		int fim = conjuntoClassificacao[0].length-1;
		int fim2 = conjuntoClassificacao.length;
		for(int i = 0; i < fim2; i++)
		{
			IPadrao p = conjuntoClassificacaoRede.get(i);
			if(p.getClasse()>-1)
			{
				int classeReal = RecalculadorClasses.getNeuroniosMapIndexReal().get(p.getClasse());

				String classe = mapaClasses.get(classeReal);
				if(classe==null) classe = Integer.toString(classeReal);
				conjuntoClassificacao[i][fim] = classe;
			}
			else
			{
				conjuntoClassificacao[i][fim] = "Desconhecida";
			}
		}
	}

	public int[] getClassesConjuntoClassificacao()
	{
		return getClassesConjunto(conjuntoClassificacao,colunasTextoClassificacao);
	}

	public int[] getClassesConjuntoValidacao()
	{
		return getClassesConjunto(conjuntoValidacao,colunasTextoValidacao);
	}

	public String[] getClassesConjuntoTesteReais()
	{
		return getClassesReais(conjuntoTeste);
	}
}
