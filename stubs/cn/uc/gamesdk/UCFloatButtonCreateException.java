// Stand-in for the UC game SDK, a sign-in and payment service that no registry serves.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
