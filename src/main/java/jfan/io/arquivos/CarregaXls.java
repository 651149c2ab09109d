package jfan.io.arquivos;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import jfan.fan.padroes.IPadrao;
import jfan.fan.padroes.Padrao;
import jfan.io.ILeitura;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Esta classe é responsável por recuperar dados
 * de uma planilha Excel
 */
public class CarregaXls implements ILeitura {


  public ArrayList<IPadrao> padroes = null;


  private String nomeArquivo= "";
  private int colunaInicial=0;
  private int colunaFinal=1;
  private int linhaInicial=1;
  private int linhaFinal=0;
  private int colunaClasse=0;


  /**
   * Construtor da classe
   * @param umNomeDeArquivo String
   * @param aColunaDaClasse int
   * @param aColunaInicial int
   * @param aColunaFinal int
   * @param aLinhaInicial int
   * @param aLinhaFinal int
   */
  public CarregaXls( String umNomeDeArquivo, int aColunaDaClasse, int aColunaInicial, int aColunaFinal, int aLinhaInicial, int aLinhaFinal ) {

    // Stored as given. getPadroesOriginais reads linhaInicial, colunaInicial and colunaClasse as
    // 1-based, and uses linhaFinal and colunaFinal as inclusive 1-based bounds.
    nomeArquivo = umNomeDeArquivo;
    colunaClasse = aColunaDaClasse;
    colunaInicial = aColunaInicial;
    colunaFinal = aColunaFinal;
    linhaInicial = aLinhaInicial;
    linhaFinal = aLinhaFinal;

  }



  /**
   * Método para recuperar as classes contidas em uma planilha Excel
   * @throws Exception
   * @return int[]
   */
  public int[] getClasses() throws Exception {

    ArrayList<String> asClasses = new ArrayList<String>();
    asClasses.clear();

    // The class is the last column of the delimited matrix. Each call reopens and reads the whole
    // first sheet.
    String osPadroes[][] = getPadroesOriginais();

    // Distinct values are found on the cell text, so "1" and "1.0" count as two classes, though
    // both become 1 below.
    for(int i = 0; i < osPadroes.length; i++) {//linhas
      if(!(asClasses.contains(osPadroes[i][osPadroes[0].length - 1])))
        asClasses.add(osPadroes[i][osPadroes[0].length - 1]);

    }

    int[] arrayClasses = new int[asClasses.size()];

    for(int i = 0; i < asClasses.size(); i++) {
      arrayClasses[i] = (int) Double.parseDouble(asClasses.get(i));
    }
    // Sorted ascending, unlike the first-appearance order of CarregaTxt.
    Arrays.sort(arrayClasses);
    return arrayClasses;
  }



  /**
   * Método para recuperar a quantidade de características de uma planilha Excel.
   * @throws Exception
   * @return int
   */
  public int getNumCaracteristicas() throws Exception {

    // Ignores the configured range and returns the first sheet's column count minus one for the
    // class column.
    Workbook workbook = Workbook.getWorkbook( new  File ( getArquivo()));
    Sheet sheet = workbook.getSheet(0);
    int numColunas = sheet.getColumns();
    workbook.close();

    return (numColunas - 1);
  }


  /**
   * Este método retorna a quantidade de classes
   * @throws Exception
   * @return int
   */
  public int getNumClasses() throws Exception {

    ArrayList<String> asClasses = new ArrayList<String>();
    asClasses.clear();
    String osPadroes[][] = getPadroesOriginais();

    for(int i = 0; i < osPadroes.length; i++) {//linhas
      if(!(asClasses.contains(osPadroes[i][osPadroes[0].length - 1])))
        asClasses.add(osPadroes[i][osPadroes[0].length - 1]);
    }

    return asClasses.size();

  }


  /**
   * Este método retorna a quantidade de padrões contidos em uma planilha Excel
   * @throws Exception
   * @return int
   */
  public int  getNumPadroes() throws Exception {

    // Counts every row of the first sheet, ignoring linhaInicial and linhaFinal.
    Workbook workbook = Workbook.getWorkbook( new  File ( getArquivo()));
    Sheet sheet = workbook.getSheet(0);
    int numLinhas = sheet.getRows();
    workbook.close();

    return numLinhas;

  }


  /**
   * Método para recuperar os padrões de uma planilha Excel
   * @throws Exception
   * @return ArrayList<IPadrao>
   */
  public ArrayList<IPadrao> getPadroes() throws Exception {


    padroes = new ArrayList<IPadrao>();
    padroes.clear();
    String osPadroes[][] = getPadroesOriginais();
    Vector<Double> umPadrao = new Vector<Double>();
    double arrayCaracteristicas[] = new double[osPadroes[0].length-1];
    int classe = 0;


    for(int i = 0; i < osPadroes.length; i++){
      for(int j = 0; j < osPadroes[0].length; j++){
        // Every cell must parse as a number; blank cells already hold "0.0".
        umPadrao.add(Double.valueOf(Double.parseDouble(osPadroes[i][j])));
      }
      for(int k = 0; k < umPadrao.size() - 1; k++) {
        arrayCaracteristicas[k] = umPadrao.get(k).doubleValue();
      }
      classe = (umPadrao.lastElement()).intValue();
      padroes.add(new Padrao(arrayCaracteristicas, classe));
      umPadrao.clear();

    }
    return padroes;


  }


  /**
   * Método para recuperar uma matriz de String com todos os padrões originais de uma planilha Excel
   * @throws Exception
   * @return String[][]
   */
  public String[][] getPadroesOriginais() throws Exception {

    Workbook workbook = Workbook.getWorkbook( new  File ( getArquivo()));
    Sheet sheet = workbook.getSheet(0);
    int numLinhas = sheet.getRows();
    int numColunas = sheet.getColumns();
    Cell valorCelula;

    String arrayPadroes[][] = new String[numLinhas][numColunas];

    for(int i = 0; i < numLinhas; i++){//linhas
      for(int j = 0; j < numColunas; j++){//colunas

        valorCelula = sheet.getCell(j,i);

        if (valorCelula.getContents().length() == 0) {
          // Blank cells read as zero, and decimal commas become dots, so "3,5" parses as 3.5.
          arrayPadroes[i][j] = "0.0";
        } else {
          arrayPadroes[i][j] = valorCelula.getContents().replaceAll(",",".");
        }

      }
    }

    workbook.close();

    // Upper bounds are clamped to the sheet's size, and the fields keep the clamped values for
    // later calls.
    if (linhaFinal > numLinhas) {
      linhaFinal = numLinhas;
    }

    if (colunaFinal > numColunas) {
      colunaFinal = numColunas;
    }

    String arrayPadroesDelimitados[][];

    // Rows 2..5 give 4 rows. Columns 1..3 give 3 features plus one for the class, 4 in all. With
    // the default linhaFinal of 0 and linhaInicial 1 there are no rows.
    numLinhas = linhaFinal - linhaInicial + 1;
    numColunas = colunaFinal - colunaInicial +2;
    arrayPadroesDelimitados = new String[numLinhas][numColunas];

    int contadorLinhas = 0;
    int contadorColunas = 0;


    //caminha nas linhas
    for( int i = linhaInicial - 1; i < linhaFinal ; i++ ) { //começa na linha inicial
      contadorColunas = 0;

      //caminha nas colunas
      for(int j = colunaInicial - 1; j < colunaFinal ; j++) {

        //salva as caracteristicas no novo array
        arrayPadroesDelimitados[contadorLinhas][contadorColunas] = arrayPadroes[i][j];
        contadorColunas++;

      }

      // The class always goes in the last column, even when it also lies in the feature range.
      arrayPadroesDelimitados[contadorLinhas][arrayPadroesDelimitados[0].length - 1] = arrayPadroes[i][colunaClasse - 1];

      contadorLinhas++;


    }

    return arrayPadroesDelimitados;//array[linha][coluna]

  }


  /**
   * Método para recuperar o nome do arquivo de planilha Excel a ser lido
   * @return String
   */
  public String getArquivo() throws Exception {
    return nomeArquivo;
  }

  public static void main( String args[ ] ) {

    try {
      CarregaXls xls = new CarregaXls( "c:\\fan\\arquivo.xls", 1, 1, 3, 4000, 20000 ) ;
      // println of an array prints its type and hash code, not its cells.
      System.out.println( xls.getPadroesOriginais() );

    }
    catch( Exception e ) {
      e.printStackTrace();
    }

  }


}
