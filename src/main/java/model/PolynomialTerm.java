package model;

/**
 * One term of a polynomial: coefficient times x to the power exponent.
 */
public class PolynomialTerm {

    public int coefficient;

    public int exponent;

    public PolynomialTerm() {
    }

    public PolynomialTerm(int coefficient, int exponent) {
        this.coefficient = coefficient;
        this.exponent = exponent;
    }
}
