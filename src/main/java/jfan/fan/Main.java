/*
 * Entry point that only prints a version banner, then exits.
 */
package jfan.fan;

public class Main {

	public static void main(String[] args) {
		System.out.println("jfan -- alpha version " );

	}

}
