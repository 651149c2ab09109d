package jfan.io.arquivos;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import jfan.fan.padroes.IPadrao;
import jfan.fan.padroes.Padrao;
import jfan.io.ILeitura;

/**
 * <p>T&iacute;tulo: CarregaTxt</p>
 * <p>Descri&ccedil;&atilde;o: Carrega padr&otilde;es de um arquivo TXT.
 * </p>
 */
public class CarregaTxt implements ILeitura {


  /**
   * Rebuilt on every call to getPadroes; null until the first call.
   */
  public ArrayList<IPadrao> padroes = null;



  // Variaveis que definem em qual local do arquivo o usuário quer carregar os dados.
  private String separadorColuna = "  ";  // separador
  private String nomeArquivo= "";
  private int colunaInicial=0;
  private int colunaFinal=1;
  private int linhaInicial=1;
  private int linhaFinal=0;
  private int colunaClasse=0;
  
  
  



  /**
   * O construtor guarda o nome do arquivo <code>umNomeDeArquivo</code>, o
   * separador de colunas e o intervalo de linhas e colunas a ser lido.
   *
   * @param umNomeDeArquivo String
   * @param umSeparadorDeColuna String
   * @param aColunaDaClasse int
   * @param aColunaInicial int
   * @param aColunaFinal int
   * @param aLinhaInicial int
   * @param aLinhaFinal int
   */
  public CarregaTxt(String umNomeDeArquivo, String umSeparadorDeColuna, int aColunaDaClasse, int aColunaInicial, int aColunaFinal, int aLinhaInicial, int aLinhaFinal )  {

    // Values are stored exactly as given. Unlike the setters, nothing here subtracts one from the
    // columns, clamps negatives or replaces a linhaFinal below 1 with the file length. Columns
    // passed here therefore act as zero-based token indexes, and the default linhaFinal of 0
    // selects no line.
    nomeArquivo = umNomeDeArquivo;
    separadorColuna = umSeparadorDeColuna;
    colunaClasse = aColunaDaClasse;
    colunaInicial = aColunaInicial;
    colunaFinal = aColunaFinal;
    linhaInicial = aLinhaInicial;
    linhaFinal = aLinhaFinal;


  }



  /**
   * Este m&eacute;todo captura as classes contidas em uma arquivo *.txt.
   *
   * @return    Um array de classes de n&uacute;meros inteiros.
   * @exception  Exception
   */
  public int[] getClasses() throws Exception {

    BufferedReader arqDados = new BufferedReader( new FileReader( nomeArquivo ) );

    ArrayList<Double> asClasses = new ArrayList<Double>();

    String linha="";
    int contadorTokens=0;
    int contadorLinhas=0;

    while ((linha=arqDados.readLine()) != null) {


      // Lines are counted from 1, so linhaInicial and linhaFinal form a 1-based inclusive range.
      contadorLinhas++;
      if ( ( getLinhaInicial() <= contadorLinhas ) && ( contadorLinhas <= getLinhaFinal() ) ) {

        // StringTokenizer treats each character of the separator as a delimiter and merges runs of
        // them. An empty column is skipped and the columns after it shift left by one.
        StringTokenizer t = new StringTokenizer( linha, separadorColuna ) ;
        contadorTokens=0;
        while (t.hasMoreTokens()) {
          if ( contadorTokens==getColunaClasse() ) {
            // A class value that is not a number makes parseDouble throw NumberFormatException out
            // of this method.
            asClasses.add( Double.parseDouble(t.nextToken()) );
          } else {
            t.nextToken();
          }
          contadorTokens++;
        }
      }
    } // fim do while


    //isso aqui é p/ pegar as classes que não se repetem
    ArrayList<Double> achados= new ArrayList<Double>();
    // Keeps each distinct value once, in order of first appearance. Values compare as Double, so
    // "1" and "1.0" in the file count as one class.
    for (int i=0; i<asClasses.size(); i++) {
      if (achados.contains(asClasses.get(i)) == false) {
        achados.add(asClasses.get(i));
      }
    }

    int classes[] = new int[achados.size()];

    for(int i=0; i<achados.size(); i++) {
      // intValue truncates toward zero: 2.9 gives 2 and -1.5 gives -1.
      classes[i] = achados.get(i).intValue();
    }


    arqDados.close();

    return classes;

  }


  /**
   * Este m&eacute;todo calcula o n&uacute;mero de classes existentes em um
   * arquivo *.txt
   *
   * @return    O n&uacute;mero de classes existentes no arquivo.
   * @exception  Exception
   */
  public int getNumClasses() throws Exception {

    // Same scan and deduplication as getClasses, so the result equals the length of that array.
    BufferedReader arqDados = new BufferedReader( new FileReader( nomeArquivo ) );

    ArrayList<Double> asClasses = new ArrayList<Double>();

    String linha="";
    int contadorTokens=0;
    int contadorLinhas=0;

    while ((linha=arqDados.readLine()) != null) {


      contadorLinhas++;
      if ( ( getLinhaInicial() <= contadorLinhas ) && ( contadorLinhas <= getLinhaFinal() ) ) {

        StringTokenizer t = new StringTokenizer( linha, separadorColuna ) ;
        contadorTokens=0;
        while (t.hasMoreTokens()) {
          if ( contadorTokens==getColunaClasse() ) {
            asClasses.add( Double.parseDouble(t.nextToken()) );
          } else {
            t.nextToken();
          }
          contadorTokens++;
        }
      }
    } // fim do while


    //isso aqui é p/ pegar as classes que não se repetem
    ArrayList<Double> achados= new ArrayList<Double>();
    for (int i=0; i<asClasses.size(); i++) {
      if (achados.contains(asClasses.get(i)) == false) {
        achados.add(asClasses.get(i));
      }
    }


    arqDados.close();


    return achados.size() ;

  }



  /**
   * Este m&eacute;todo calcula o número de caracter&iacute;sticas basedo na
   * diferenca = colunaFinal - colunaInicial. Logo, o usuario definiu o intervalo
   * de caracteristicas.
   *
   * @return int
   * @exception Exception
   */
  public int  getNumCaracteristicas() throws Exception {

    BufferedReader arqDados = new BufferedReader( new FileReader( nomeArquivo ) );

    String linha = "";

    // Only the first line of the file is read, whatever linhaInicial says. An empty file gives
    // null here, and the tokenizer then throws NullPointerException.
    linha = arqDados.readLine();

    arqDados.close();

    StringTokenizer t = new StringTokenizer( linha, separadorColuna ) ;

    // setColunaFinal subtracts one, so with 5 tokens and colunaFinal 5 or more the field becomes
    // 4, the last zero-based index. The change stays for later calls.
    if (t.countTokens() <= getColunaFinal()) {
      setColunaFinal(t.countTokens());

    }

    // Inclusive range: colunaInicial 0 and colunaFinal 4 give 5.
    return ( getColunaFinal() - getColunaInicial()+1 );

  }



  /**
   * Este método calcula o número de padrões existentes em um arquivo txt.
   *
   * @return int
   * @exception Exception
   */
  public int getNumPadroes() throws Exception {

    BufferedReader arqDados = new BufferedReader( new FileReader( nomeArquivo ) );

    // Counts the lines read in linhaInicial..linhaFinal, the ones getPadroes loads. Range 2..5 on
    // a 10-line file returns 4; on a 3-line file it returns 2.
    int contadorLinhas=0;
    int numPadroes=0;

    while (arqDados.readLine() != null) {

      contadorLinhas++;
      if ( ( getLinhaInicial() <= contadorLinhas ) && ( contadorLinhas <= getLinhaFinal() ) ) { numPadroes++; }

    }

    arqDados.close();


    return numPadroes;

  }



  /**
   * Este método calcula o número de linhas de um arquivo txt de origem dos dados.
   *
   * @return int
   * @exception Exception
   */

  public int getNumLinhasArquivo() throws Exception {

    BufferedReader arqDados = new BufferedReader( new FileReader( nomeArquivo ) );

    int contadorLinhas=0;

    while (arqDados.readLine() != null) {
      contadorLinhas++;
    }

    arqDados.close();


    return contadorLinhas;

  }


  /**
   * Este método captura um array de padrões a partir de um arquivo *.txt.
   * @return ArrayList <IPadrao>
   * @exception Exception
   *
   */
  public ArrayList<IPadrao> getPadroes() throws Exception {

    BufferedReader arqDados = new BufferedReader( new FileReader( nomeArquivo ) );

    String linha="";
    double carac=0;

    Vector<Double> asCaracteristicas = new Vector<Double>();

    int classe=0;

    padroes = new ArrayList<IPadrao>();
    padroes.clear();

    int contadorLinhas=0;

    while ((linha=arqDados.readLine()) != null) {

      contadorLinhas++;
      if ( ( getLinhaInicial() <= contadorLinhas ) && ( contadorLinhas <= getLinhaFinal() ) ) {

        StringTokenizer t = new StringTokenizer( linha, separadorColuna ) ;
        
        // Through setColunaFinal this leaves colunaFinal at the last token's index, so 5 tokens
        // give 4. The change persists for the following lines and calls.
        if (t.countTokens() <= getColunaFinal()) {
          setColunaFinal(t.countTokens());
        }

        while (t.hasMoreTokens()) {
          // Every token must be numeric, including those outside the column range.
          carac = Double.parseDouble(t.nextToken());
          asCaracteristicas.add( Double.valueOf( carac ) );
        }

        // Copies zero-based columns colunaInicial..colunaFinal. The class column is not excluded,
        // so it is copied too when it lies inside that range.
        double copiaDasCaracteristicas[] = new double[getColunaFinal() - getColunaInicial() + 1];

        for (int j=0; j < (getColunaFinal() - getColunaInicial() + 1); j++) {

          copiaDasCaracteristicas[j] = asCaracteristicas.elementAt( getColunaInicial() + j ).doubleValue();

        }

        classe = (asCaracteristicas.elementAt( getColunaClasse() )).intValue();

        // Runs after the copy above, so it does not change copiaDasCaracteristicas.
        asCaracteristicas.removeElementAt( getColunaClasse() ); //vc quer remover a coluna da classe

        asCaracteristicas.trimToSize();//vc quer remover as posicoes E/OU COLUNAS vazias

        for (int i=0; i< copiaDasCaracteristicas.length ;i++){
          // Every loaded line is printed to standard output.
          System.out.print( copiaDasCaracteristicas[i] + " " );
        }

        System.out.println ("Caracter\ufffdticas ");

        System.out.println( "Classe " + classe );

        padroes.add( new Padrao( copiaDasCaracteristicas, classe ) );

        // Emptied so the next line's tokens start again at index 0.
        asCaracteristicas.removeAllElements();
        padroes.trimToSize();

      }


    } // fim do while


    arqDados.close();

    return padroes;

  }



  /**
   * Este método captura um array de padrões, classe por classe, a partir de um
   * arquivo txt de origem.
   * Os padrões serão lidos da linha <code>linhaInicial</code> até a linha <code>linhaFinal</code>
   * e da coluna <code>colunaInicial</code> até a coluna <code>colunaFinal</code>
   * @return String[][]
   * @exception Exception
   */
  public String[][] getPadroesOriginais() throws Exception {

    BufferedReader arqDados = new BufferedReader( new FileReader( nomeArquivo ) );

    String linha = "";
    Vector<String> umPadrao = new Vector<String>();

    //guarda uma linha de celulas (caracteristicas e, por ultimo, a classe) para cada linha lida
    ArrayList<String[]> arrayPadroes = new ArrayList<String[]>();

    int contadorLinhas=0;
    int contadorColunas=0;
    String classe;


    // One row per line read in linhaInicial..linhaFinal: the features, then the class.
    while ( (linha = arqDados.readLine() ) !=null) {

      contadorLinhas++;
      if ( ( getLinhaInicial() <= contadorLinhas ) && ( contadorLinhas <= getLinhaFinal() ) ) {

        StringTokenizer t = new StringTokenizer( linha, separadorColuna ) ;
        
        if (t.countTokens() <= getColunaFinal()) {
          setColunaFinal(t.countTokens());
        }

        contadorColunas=0;
        classe=null;

        //caminha nas colunas da linha lida
        while (t.hasMoreTokens()) {

          String celula = t.nextToken();
          //vai salvando as caracteristicas num vetor antes de salvar na matriz
          if (contadorColunas >= getColunaInicial() && contadorColunas <= getColunaFinal() ) {
            umPadrao.add( celula );
          }
          // The class always goes in the last cell, as in CarregaXls.
          if ( contadorColunas == getColunaClasse() ) {
            classe = celula; }

          contadorColunas++;

        }

        //salva o vetor de caracteritisca na matriz e limpa ela p/ o próximo padrão ser lido
        umPadrao.add( classe );
        arrayPadroes.add( umPadrao.toArray( new String[umPadrao.size()] ) );

        umPadrao.removeAllElements();

      }

    }

    arqDados.close();
    return arrayPadroes.toArray( new String[arrayPadroes.size()][] );

  }



  /**
   * Seta o nome do arquivo.
   */

  public void setArquivo(String umArquivo) throws Exception { nomeArquivo = umArquivo; }



  /**
   * Seta o separador de colunas.
   */

  public void setSeparadorColuna(String umSeparadorColuna) throws Exception { separadorColuna = umSeparadorColuna; }



  /**
   * Método que seta a parte inicial do intervalo de caracteristicas.
   * Guarda a coluna inicial menos um (como estamos trabalhando com um vector, a contagem começa em zero).
   * @param umaColunaInicial int
   */

  public void setColunaInicial(int umaColunaInicial) throws Exception {

    // Converts a 1-based column to a zero-based index, so 3 gives 2; zero or less gives 0.
    if ( umaColunaInicial > 0 ) { colunaInicial = umaColunaInicial - 1; }
    else colunaInicial = 0;

  }



  // return a coluna inicial

  public int getColunaInicial() throws Exception { return colunaInicial;  }



  // Seta a coluna final menos um (como estamos trabalhando com um vector, a contagem começa em zero)

  public void setColunaFinal(int umaColunaFinal) throws Exception{ colunaFinal = umaColunaFinal - 1; }



  // return a coluna final

  public int getColunaFinal() throws Exception { return colunaFinal;  }



  // Seta a linha inicial

  public void setLinhaInicial(int umaLinhaInicial) throws Exception{

    // Line numbers stay 1-based because the readers count lines from 1. Zero or less gives 0,
    // which still includes line 1.
    if ( umaLinhaInicial > 0 ) { linhaInicial = umaLinhaInicial; }

    else linhaInicial = 0;

  }



  // return a linha inicial

  public int getLinhaInicial() throws Exception {

    return linhaInicial;

  }



  // return a linha final

  public int getLinhaFinal() throws Exception { return linhaFinal; }



  // Seta a linha final (valores menores que 1 usam a última linha do arquivo)

  public void setLinhaFinal(int umaLinhaFinal) throws Exception{

    // Reads the whole file to count its lines, so the file name must be set first.
    if ( umaLinhaFinal < 1 ) { linhaFinal = getNumLinhasArquivo(); }

    else linhaFinal = umaLinhaFinal;

  }



  // Seta a posição da classe

  public void setColunaClasse(int umaColunaClasse) throws Exception {

    // Same 1-based to zero-based conversion as setColunaInicial.
    if ( umaColunaClasse > 0 ){ colunaClasse = umaColunaClasse - 1; }

    else colunaClasse = 0;

  }



  // return a posição da classe

  public int getColunaClasse() throws Exception { return colunaClasse; }



}
